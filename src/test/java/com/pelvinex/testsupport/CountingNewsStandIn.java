package com.pelvinex.testsupport;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import standin.NewsStandIn;

/** The news stand-in, counting the requests whose path and query hold the given text. */
public class CountingNewsStandIn extends NewsStandIn {
    public final AtomicInteger count = new AtomicInteger();
    private final String match;

    public CountingNewsStandIn(String match) {
        this.match = match;
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().toString().contains(match)) {
            count.incrementAndGet();
        }
        super.serve(exchange);
    }
}

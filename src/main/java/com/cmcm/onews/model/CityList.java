package com.cmcm.onews.model;

import java.util.ArrayList;
import java.util.List;

public class CityList {
    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }

    public static class City {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

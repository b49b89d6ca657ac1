package com.cmcm.onews.storage;

import com.cmcm.onews.model.CityList;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The news kept in memory per scenario, newest first, with each scenario's service city.
 */
public class NewsStorage {
    private static NewsStorage instance;

    private final Map<String, List<ONews>> newsByScenario = new HashMap<>();
    private final Map<String, ScenarioInfo> infos = new HashMap<>();

    public static synchronized NewsStorage getInstance() {
        if (instance == null) {
            instance = new NewsStorage();
        }
        return instance;
    }

    public static class ScenarioInfo {
        private CityList.City serviceCity;

        public CityList.City getServiceCity() {
            return serviceCity;
        }

        public void setServiceCity(CityList.City city) {
            this.serviceCity = city;
        }
    }

    public synchronized ScenarioInfo getScenarioInfo(ONewsScenario scenario) {
        ScenarioInfo info = infos.get(scenario.getKey());
        if (info == null) {
            info = new ScenarioInfo();
            infos.put(scenario.getKey(), info);
        }
        return info;
    }

    public synchronized List<ONews> getNews(ONewsScenario scenario) {
        List<ONews> list = newsByScenario.get(scenario.getKey());
        return list == null ? new ArrayList<ONews>() : new ArrayList<>(list);
    }

    public synchronized void saveNews(ONewsScenario scenario, List<ONews> news) {
        newsByScenario.put(scenario.getKey(), new ArrayList<>(news));
    }

    public synchronized boolean deleteNews(ONewsScenario scenario, ONews news) {
        List<ONews> list = newsByScenario.get(scenario.getKey());
        if (list == null || news == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            ONews n = list.get(i);
            if (n == news || (n.contentid() != null && n.contentid().equals(news.contentid()))) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    public synchronized void clear(ONewsScenario scenario) {
        newsByScenario.remove(scenario.getKey());
    }

    public synchronized void clearAll() {
        newsByScenario.clear();
    }
}

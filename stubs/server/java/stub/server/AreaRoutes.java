package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Local news by area (data/areas.json): the cities, the one a location falls in, and the areas (districts,
 * counties) under them, each with its tabs: channels whose articles article/list serves (by {@link #channel}).
 */
final class AreaRoutes {

    /** how far from a city's centre (km) a location still counts as in it */
    private static final double CITY_RANGE_KM = 100;

    private AreaRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("area/local", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                // a city picked by id (area_id), else the one the location falls in
                String areaId = request.param("area_id");
                if (NewsRoutes.isEmpty(areaId)) {
                    return answer(located(request), null);
                }
                for (Object city : cities()) {
                    if (((JSONObject) city).getString("id").equals(areaId.trim())) {
                        return answer((JSONObject) city, null);
                    }
                }
                throw new StubServer.ApiError(1, "城市不存在");
            }
        });
        StubServer.ROUTES.put("area/city_list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                JSONArray cities = new JSONArray();
                for (Object city : cities()) {
                    cities.add(place((JSONObject) city, null));
                }
                JSONObject data = new JSONObject();
                data.put("areas", cities);
                return data;
            }
        });
        StubServer.ROUTES.put("area/subordinate_list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                String type = request.required("type", "缺少区域类型").trim();
                if ("1".equals(type)) {
                    // the districts to pick from (SubordinateChangeActivity)
                    JSONArray places = new JSONArray();
                    for (Object city : cities()) {
                        for (Object area : ((JSONObject) city).getJSONArray("areas")) {
                            places.add(place((JSONObject) area, (JSONObject) city));
                        }
                    }
                    JSONObject data = new JSONObject();
                    data.put("areas", places);
                    return data;
                }
                if (!"2".equals(type)) {
                    throw new StubServer.ApiError(1, "区域类型错误");
                }
                String userId = request.param("userId");
                if (!NewsRoutes.isEmpty(userId) && !userId.trim().equals(request.account.id)) {
                    throw new StubServer.ApiError(1, "用户信息不一致");
                }
                // an area (or a city) by name; none named: the one last answered, else the seed's first area
                String name = request.param("city_name");
                name = !NewsRoutes.isEmpty(name) ? name.trim() : request.account.area;
                for (Object item : cities()) {
                    JSONObject city = (JSONObject) item;
                    JSONArray areas = city.getJSONArray("areas");
                    for (int i = 0; i < areas.size(); i++) {
                        if (name == null || areas.getJSONObject(i).getString("name").equals(name)) {
                            request.account.area = areas.getJSONObject(i).getString("name");
                            return answer(areas.getJSONObject(i), city);
                        }
                    }
                    if (city.getString("name").equals(name)) {
                        request.account.area = name;
                        return answer(city, null);
                    }
                }
                throw new StubServer.ApiError(1, "区域不存在");
            }
        });
    }

    /** the tab seed (of a city or an area) whose id or nav_parameter is the id, else null */
    static JSONObject channel(String id) {
        for (Object city : cities()) {
            JSONArray places = new JSONArray();
            places.add(city);
            places.addAll(((JSONObject) city).getJSONArray("areas"));
            for (Object place : places) {
                for (Object tab : ((JSONObject) place).getJSONArray("tabs")) {
                    JSONObject channel = (JSONObject) tab;
                    if (id.equals(channel.getString("id")) || id.equals(NewsRoutes.expand(channel.getString("nav_parameter")))) {
                        return channel;
                    }
                }
            }
        }
        return null;
    }

    private static JSONArray cities() {
        return JSON.parseObject(StubServer.data("areas.json")).getJSONArray("cities");
    }

    /** the city a request's latitude/longitude falls in: the nearest within CITY_RANGE_KM */
    private static JSONObject located(StubServer.Request request) throws StubServer.ApiError {
        String latitude = request.param("latitude");
        String longitude = request.param("longitude");
        if (NewsRoutes.isEmpty(latitude) && NewsRoutes.isEmpty(longitude)) {
            // 50010: the app falls back to the city it has picked
            throw new StubServer.ApiError(50010, "定位失败，请选择城市");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(latitude.trim());
            lng = Double.parseDouble(longitude.trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw new StubServer.ApiError(1, "经纬度错误");
        }
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new StubServer.ApiError(1, "经纬度错误");
        }
        JSONObject nearest = null;
        double least = CITY_RANGE_KM;
        for (Object item : cities()) {
            JSONObject city = (JSONObject) item;
            double x = Math.toRadians(lng - city.getDoubleValue("longitude")) * Math.cos(Math.toRadians(lat));
            double y = Math.toRadians(lat - city.getDoubleValue("latitude"));
            double km = 6371 * Math.sqrt(x * x + y * y);
            if (km <= least) {
                nearest = city;
                least = km;
            }
        }
        if (nearest == null) {
            throw new StubServer.ApiError(50010, "没有相关城市信息");
        }
        return nearest;
    }

    /** OtherCityListResponse: the place (own_area) and its tabs (areas) */
    private static JSONObject answer(JSONObject place, JSONObject city) {
        JSONArray tabs = new JSONArray();
        JSONArray seeds = place.getJSONArray("tabs");
        for (int i = 0; i < seeds.size(); i++) {
            JSONObject tab = NewsRoutes.tab(seeds.getJSONObject(i));
            tab.put("sort_number", String.valueOf(i + 1));
            tabs.add(tab);
        }
        JSONObject data = new JSONObject();
        data.put("own_area", place(place, city));
        data.put("areas", tabs);
        return data;
    }

    /** a city or an area as NewsTab; an area's code is its city's id, its parent name the city's name */
    private static JSONObject place(JSONObject place, JSONObject city) {
        JSONObject tab = new JSONObject();
        tab.put("id", place.getString("id"));
        tab.put("name", place.getString("name"));
        tab.put("enabled", true);
        if (city != null) {
            tab.put("code", city.getString("id"));
            tab.put("place_number_parent_name", city.getString("name"));
        }
        return tab;
    }
}

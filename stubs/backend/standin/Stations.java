/*
 * Stand-in backend (see Backend): the operator's stations and plugs, their billing and settings.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Stations {
    static void register(Backend b) {
        // operater/station and operater/stationSet: the operator's stations with their plug counts by state.
        Backend.Endpoint stations = call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject station : b.stations(Backend.operator(call))) {
                rows.add(counts(b, station));
            }
            JsonObject reply = Backend.reply(rows);
            reply.addProperty("isEnd", 0);
            return reply;
        };
        b.route("operater/station", stations);
        b.route("operater/stationSet", stations);
        // operater/myPlug {stationId, state}: the station's plugs in that state ("0" or none: all);
        // operater/stationSet/plugList {stationId}: all of them.
        Backend.Endpoint plugs = call -> {
            String state = call.params.getOrDefault("state", "0");
            JsonArray rows = new JsonArray();
            for (JsonObject plug : b.plugs(Backend.operator(call), call.param("stationId"))) {
                if (state.equals("0") || state.equals(plug.get("state").getAsString())) {
                    rows.add(plugRow(plug));
                }
            }
            return Backend.reply(rows);
        };
        b.route("operater/myPlug", plugs);
        b.route("operater/stationSet/plugList", plugs);
        // operater/station/plugDetails {plugId}: the plug's price tiers.
        b.route("operater/station/plugDetails", call ->
                Backend.reply(plug(b, call, null, call.param("plugId")).getAsJsonArray("tiers").deepCopy()));
        // operater/stationSet/myPlugDetails {stationId, plugId}: the plug's station, billing and tiers.
        b.route("operater/stationSet/myPlugDetails", call -> {
            JsonObject plug = plug(b, call, call.param("stationId"), call.param("plugId"));
            JsonObject station = b.find("stations", "stationId", plug.get("stationId").getAsString());
            JsonObject data = new JsonObject();
            JsonObject where = new JsonObject();
            where.add("name", station.get("name"));
            where.add("address", station.get("address"));
            data.add("station", where);
            JsonObject billing = new JsonObject();
            for (String key : new String[]{"costMoney", "type", "unitMoney", "unit"}) {
                billing.add(key, plug.get(key));
            }
            data.add("plug", billing);
            data.add("plugPayTypeList", plug.getAsJsonArray("tiers").deepCopy());
            return Backend.reply(data);
        });
        // operater/stationSet/updateByPlugId {plugId, id, unit, type, unitMoney, costMoney, chargeHours, chargePowers}
        b.route("operater/stationSet/updateByPlugId", call -> {
            JsonObject plug = plug(b, call, null, call.param("plugId"));
            if (!plug.get("id").getAsString().equals(call.param("id"))) {
                throw new Backend.Fail(1, "电桩信息有误");
            }
            bill(plug, call);
            return new JsonObject();
        });
        // operater/stationSet/getOne {stationId}: the station's details as last saved.
        b.route("operater/stationSet/getOne", call -> {
            JsonObject station = station(b, call);
            JsonObject data = new JsonObject();
            data.addProperty("id", station.get("id").getAsInt());
            for (String key : new String[]{"stationId", "name", "longitude", "latitude", "address", "type", "state"}) {
                data.add(key, station.get(key));
            }
            data.addProperty("cityId", 0);
            data.addProperty("serverIp", "");
            return Backend.reply(data);
        });
        // operater/stationSet/updateOne {stationId, id, name, longitude, latitude, address, type, unit,
        // unitMoney, costMoney, chargeHours, chargePowers}: saves the station's details and billing.
        b.route("operater/stationSet/updateOne", call -> {
            JsonObject station = station(b, call);
            if (!station.get("id").getAsString().equals(call.param("id"))) {
                throw new Backend.Fail(1, "基站信息有误");
            }
            double longitude = call.decimal("longitude", "请定位当前位置或输入正确的经纬度");
            double latitude = call.decimal("latitude", "请定位当前位置或输入正确的经纬度");
            bill(station, call);
            station.addProperty("name", call.param("name"));
            station.addProperty("address", call.param("address"));
            station.addProperty("longitude", longitude);
            station.addProperty("latitude", latitude);
            return new JsonObject();
        });
        // operater/serviceRecord {start, limit}: the service fees the operator was charged, newest first.
        b.route("operater/serviceRecord", call -> Backend.page(call, b.mine("serviceRecords", Backend.operator(call))));
    }

    private static JsonObject plugRow(JsonObject plug) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "plugId", "state", "stationId", "createTime"}) {
            row.add(key, plug.get(key));
        }
        row.add("updateTime", plug.get("createTime"));
        row.addProperty("interfaceServerId", 0);
        return row;
    }

    /** One of the operator's plugs, at the station when stationId is not null. */
    private static JsonObject plug(Backend b, Backend.Call call, String stationId, String plugId) {
        for (JsonObject plug : b.plugs(Backend.operator(call), stationId)) {
            if (plug.get("plugId").getAsString().equals(plugId)) {
                return plug;
            }
        }
        throw new Backend.Fail(1, "没有此电桩");
    }

    private static JsonObject station(Backend b, Backend.Call call) {
        for (JsonObject station : b.stations(Backend.operator(call))) {
            if (station.get("stationId").getAsString().equals(call.param("stationId"))) {
                return station;
            }
        }
        throw new Backend.Fail(1, "没有此基站");
    }

    /**
     * Sets the billing of a plug or station from the form: type, unit, prices, and the tiers, tier i
     * running from the end of tier i - 1 (0 for the first) to its end, at the unit price.
     */
    private static void bill(JsonObject target, Backend.Call call) {
        double unitMoney = call.decimal("unitMoney", "计费信息有误");
        double costMoney = call.decimal("costMoney", "计费信息有误");
        int type = call.whole("type", "计费信息有误");
        int unit = call.whole("unit", "计费信息有误");
        if (unitMoney <= 0 || costMoney <= 0 || type < 1 || type > 2 || unit < 1 || unit > 2) {
            throw new Backend.Fail(1, "计费信息有误");
        }
        String hours = call.param("chargeHours");
        String powers = call.param("chargePowers");
        String[] h = hours.isEmpty() ? new String[0] : hours.split(",");
        String[] e = powers.isEmpty() ? new String[0] : powers.split(",");
        if (h.length != e.length) {
            throw new Backend.Fail(1, "计费区间有误");
        }
        JsonArray tiers = new JsonArray();
        int start = 0;
        for (int i = 0; i < h.length; i++) {
            JsonObject tier = new JsonObject();
            try {
                int end = Integer.parseInt(e[i].trim());
                if (end <= start && !(i == 0 && end == 0)) {
                    throw new Backend.Fail(1, "计费区间有误");
                }
                tier.addProperty("startTile", start);
                tier.addProperty("endTile", end);
                tier.addProperty("hour", Double.parseDouble(h[i].trim()));
                start = end;
            } catch (NumberFormatException ex) {
                throw new Backend.Fail(1, "计费区间有误");
            }
            tier.addProperty("money", unitMoney);
            tiers.add(tier);
        }
        target.addProperty("type", type);
        target.addProperty("unit", unit);
        target.addProperty("unitMoney", unitMoney);
        target.addProperty("costMoney", costMoney);
        target.add("tiers", tiers);
    }

    /** A station's list row: free (state 1), used (2), waiting to be installed (3), broken (4), timed out (5). */
    static JsonObject counts(Backend b, JsonObject station) {
        int[] byState = new int[7];
        int sum = 0;
        for (JsonObject plug : b.plugs(b.owner(station), station.get("stationId").getAsString())) {
            byState[Math.min(6, plug.get("state").getAsInt())]++;
            sum++;
        }
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "stationId", "name", "state"}) {
            row.add(key, station.get(key));
        }
        row.addProperty("sumPlugNum", sum);
        row.addProperty("freePlugNum", byState[1]);
        row.addProperty("usedPlugNum", byState[2]);
        row.addProperty("installPlugNum", sum - byState[3]);
        row.addProperty("badPlugNum", byState[4]);
        row.addProperty("timePlugNum", byState[5]);
        return row;
    }
}

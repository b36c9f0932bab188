/*
 * Stand-in backend (see Backend): the operator's statistics, summed from the charge records at
 * its plugs for a day ("yyyy-MM-dd") or a month ("yyyy-MM"): by village, by station, by plug, and
 * day by day. userMoney is what users paid from their balance, sumMoney all that was paid,
 * sumDegree the energy and sumCharge the number of charges.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

class Statistics {
    static void register(Backend b) {
        b.route("operater/statisticsDay", call -> villages(b, call));
        b.route("operater/VillageMonth", call -> villages(b, call));
        b.route("operater/villagestatisticsDay", call -> stations(b, call));
        b.route("operater/VillageStatisticsMonth", call -> stations(b, call));
        b.route("operater/VillageplugDay", call -> plugs(b, call));
        b.route("operater/plugStatisticsMonth", call -> plugs(b, call));
        // villageDetail, stationDetail, plugDetail {statisticsTimeStart: a month, and the id}: one row a day.
        b.route("operater/villageDetail", call -> days(b, call, inVillage(b, call.param("villageId"))));
        b.route("operater/stationDetail", call -> days(b, call, atStation(b, call.param("stationId"))));
        b.route("operater/plugDetail", call -> {
            String plugId = call.param("plugId");
            return days(b, call, plug -> plug.get("plugId").getAsString().equals(plugId));
        });
    }

    /** One row a village of the operator's. */
    private static JsonObject villages(Backend b, Backend.Call call) {
        JsonObject operator = Backend.operator(call);
        String period = call.param("statisticsTimeStart");
        JsonArray rows = new JsonArray();
        for (JsonElement e : b.table("villages")) {
            JsonObject village = e.getAsJsonObject();
            String id = village.get("id").getAsString();
            boolean mine = false;
            for (JsonObject station : b.stations(operator)) {
                mine |= station.get("villageId").getAsString().equals(id);
            }
            if (mine) {
                JsonObject row = sum(b, operator, period, inVillage(b, id));
                row.addProperty("id", village.get("id").getAsInt());
                row.addProperty("name", village.get("name").getAsString());
                rows.add(row);
            }
        }
        return reply(call, sum(b, operator, period, plug -> true), rows);
    }

    /** One row a station of the village. */
    private static JsonObject stations(Backend b, Backend.Call call) {
        JsonObject operator = Backend.operator(call);
        String period = call.param("statisticsTimeStart");
        String villageId = call.param("villageId");
        JsonArray rows = new JsonArray();
        for (JsonObject station : b.stations(operator)) {
            if (station.get("villageId").getAsString().equals(villageId)) {
                JsonObject row = sum(b, operator, period, atStation(b, station.get("stationId").getAsString()));
                row.add("stationId", station.get("stationId"));
                row.add("stationName", station.get("name"));
                rows.add(row);
            }
        }
        return reply(call, sum(b, operator, period, inVillage(b, villageId)), rows);
    }

    /** One row a plug of the station. */
    private static JsonObject plugs(Backend b, Backend.Call call) {
        JsonObject operator = Backend.operator(call);
        String period = call.param("statisticsTimeStart");
        String stationId = call.param("stationId");
        JsonArray rows = new JsonArray();
        for (JsonObject plug : b.plugs(operator, stationId)) {
            String plugId = plug.get("plugId").getAsString();
            JsonObject row = sum(b, operator, period, p -> p.get("plugId").getAsString().equals(plugId));
            row.addProperty("plugId", plugId);
            rows.add(row);
        }
        return reply(call, sum(b, operator, period, atStation(b, stationId)), rows);
    }

    /** One row a day of the month. */
    private static JsonObject days(Backend b, Backend.Call call, Predicate<JsonObject> plugs) {
        JsonObject operator = Backend.operator(call);
        String month = call.param("statisticsTimeStart");
        if (!month.matches("\\d{4}-\\d{2}")) {
            throw new Backend.Fail(1, "日期有误");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5)) - 1, 1);
        JsonArray rows = new JsonArray();
        for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            String date = month + (day < 10 ? "-0" : "-") + day;
            JsonObject row = sum(b, operator, date, plugs);
            row.addProperty("statisticsTimeStart", date);
            rows.add(row);
        }
        return reply(call, sum(b, operator, month, plugs), rows);
    }

    private static Predicate<JsonObject> atStation(Backend b, String stationId) {
        return plug -> plug.get("stationId").getAsString().equals(stationId);
    }

    private static Predicate<JsonObject> inVillage(Backend b, String villageId) {
        return plug -> b.find("stations", "stationId", plug.get("stationId").getAsString())
                .get("villageId").getAsString().equals(villageId);
    }

    /** The four figures of the records in the period at the operator's plugs that the filter takes. */
    private static JsonObject sum(Backend b, JsonObject operator, String period, Predicate<JsonObject> plugs) {
        java.util.Set<String> taken = new java.util.HashSet<>();
        List<JsonObject> mine = b.plugs(operator, null);
        for (JsonObject plug : mine) {
            if (plugs.test(plug)) {
                taken.add(plug.get("plugId").getAsString());
            }
        }
        double userMoney = 0, sumMoney = 0, sumDegree = 0;
        int sumCharge = 0;
        for (JsonElement e : b.records(operator)) {
            JsonObject record = e.getAsJsonObject();
            if (taken.contains(record.get("plugId").getAsString()) && record.get("date").getAsString().startsWith(period)) {
                double money = record.get("money").getAsDouble();
                sumMoney += money;
                userMoney += "user".equals(record.get("payType").getAsString()) ? money : 0;
                sumDegree += record.get("degree").getAsDouble();
                sumCharge++;
            }
        }
        JsonObject figures = new JsonObject();
        figures.addProperty("userMoney", Math.round(userMoney * 100) / 100.0);
        figures.addProperty("sumMoney", Math.round(sumMoney * 100) / 100.0);
        figures.addProperty("sumDegree", Math.round(sumDegree * 100) / 100.0);
        figures.addProperty("sumCharge", sumCharge);
        return figures;
    }

    private static JsonObject reply(Backend.Call call, JsonObject totals, JsonArray rows) {
        JsonObject page = Backend.page(call, rows);
        totals.add("list", page.get("data"));
        page.add("data", totals);
        return page;
    }
}

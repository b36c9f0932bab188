/*
 * Stand-in backend (see Backend): the operator's stations and plugs, their billing and settings.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Stations {
    static void register(Backend b) {
        // operater/station: the operator's stations with their plug counts by state.
        b.route("operater/station", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject station : b.stations(Backend.operator(call))) {
                rows.add(counts(b, station));
            }
            JsonObject reply = Backend.reply(rows);
            reply.addProperty("isEnd", 0);
            return reply;
        });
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

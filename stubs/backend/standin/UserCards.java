/*
 * Stand-in backend (see Backend): the user's power cards and the stations near a position.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class UserCards {
    static void register(Backend b) {
        // card {start, limit}: the user's cards, newest first.
        b.route("card", call -> Backend.page(call, b.mine("cards", call.user())));
        // card/edit {cardId, money, type}: type 1 binds a new card, type 2 changes a card's amount.
        b.route("card/edit", call -> {
            JsonObject user = call.user();
            String number = call.param("cardId").trim();
            double money = call.decimal("money", "请输入正确的金额");
            JsonObject card = null;
            for (JsonElement e : b.mine("cards", user)) {
                if (e.getAsJsonObject().get("cardId").getAsString().equals(number)) {
                    card = e.getAsJsonObject();
                }
            }
            if (call.param("type").equals("1")) {
                if (number.isEmpty() || b.find("cards", "cardId", number) != null) {
                    throw new Backend.Fail(1, "此电卡已绑定");
                }
                card = b.insert("cards", user);
                card.addProperty("cardId", number);
            } else if (card == null) {
                throw new Backend.Fail(1, "没有此电卡");
            }
            card.addProperty("money", money);
            return new JsonObject();
        });
        // card/delete {id}: unbinds the user's card with that record id.
        b.route("card/delete", call -> {
            JsonObject card = b.find("cards", "id", call.param("id"));
            if (card == null || !card.get("loginName").equals(call.user().get("loginName"))) {
                throw new Backend.Fail(1, "没有此电卡");
            }
            b.table("cards").remove(card);
            return new JsonObject();
        });
        // station {longitude, latitude, start, limit}: all stations, nearest first, with the distance in metres.
        b.route("station", call -> {
            double longitude = call.decimal("longitude", "位置有误");
            double latitude = call.decimal("latitude", "位置有误");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("stations")) {
                JsonObject station = e.getAsJsonObject();
                JsonObject row = Stations.counts(b, station);
                for (String key : new String[]{"address", "longitude", "latitude"}) {
                    row.add(key, station.get(key));
                }
                row.addProperty("distance", (int) Math.round(metres(latitude, longitude,
                        station.get("latitude").getAsDouble(), station.get("longitude").getAsDouble())));
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt(row -> row.get("distance").getAsInt()));
            JsonArray all = new JsonArray();
            rows.forEach(all::add);
            return Backend.page(call, all);
        });
    }

    /** The great-circle distance between two positions. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

/*
 * Stand-in backend (see Backend): looking up a plug to charge at, paying a charge from the
 * balance, and the user's orders. A paid charge lowers the balance and shows in the orders, the
 * bills, the messages and the operator's records.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class Charging {
    static void register(Backend b) {
        // plug/charge {plugId}: the plug's price tiers and a new order number; no data for an unknown plug.
        // The reply never carries data.plugId, which the app takes as "go to that plug instead".
        b.route("plug/charge", call -> {
            JsonObject user = call.user();
            JsonObject plug = b.find("plugs", "plugId", call.param("plugId"));
            if (plug == null) {
                return new JsonObject();
            }
            JsonObject order = b.insert("chargeOrders", user);
            order.addProperty("ordersNo", "C" + System.currentTimeMillis() + order.get("id").getAsInt());
            order.addProperty("plugId", plug.get("plugId").getAsString());
            JsonArray tiers = new JsonArray();
            for (JsonElement e : plug.getAsJsonArray("tiers")) {
                JsonObject tier = e.getAsJsonObject().deepCopy();
                tier.addProperty("plugId", plug.get("plugId").getAsString());
                tiers.add(tier);
            }
            JsonObject data = new JsonObject();
            data.addProperty("ordersNo", order.get("ordersNo").getAsString());
            data.add("plugPayTypeList", tiers);
            return Backend.reply(data);
        });
        // plug/chargepay {ordersNo, plugId, money}: pays the charge from the balance; 407 when it is short.
        b.route("plug/chargepay", call -> {
            JsonObject user = call.user();
            JsonObject order = b.find("chargeOrders", "ordersNo", call.param("ordersNo"));
            if (order == null || !order.get("loginName").equals(user.get("loginName"))
                    || !order.get("plugId").getAsString().equals(call.param("plugId")) || order.has("money")) {
                throw new Backend.Fail(1, "订单无效");
            }
            double money = call.decimal("money", "金额有误");
            if (money <= 0) {
                throw new Backend.Fail(1, "金额有误");
            }
            double balance = user.get("surplusMoney").getAsDouble();
            if (money > balance) {
                throw new Backend.Fail(407, "余额不足");
            }
            user.addProperty("surplusMoney", balance - money);
            order.addProperty("money", money);
            JsonObject plug = b.find("plugs", "plugId", order.get("plugId").getAsString());
            JsonObject tier = plug.getAsJsonArray("tiers").get(0).getAsJsonObject();
            double hours = Math.min(10, money / tier.get("money").getAsDouble() * tier.get("hour").getAsDouble());
            long start = System.currentTimeMillis();
            String orderNo = order.get("ordersNo").getAsString();

            JsonObject row = b.insert("myorders", user);
            row.addProperty("orderNo", orderNo);
            row.addProperty("type", 20);
            row.addProperty("plugId", plug.get("plugId").getAsString());
            row.addProperty("chargeTile", tier.get("endTile").getAsInt());
            row.addProperty("money", money);
            row.addProperty("payTime", time(start));
            row.addProperty("chargeStartTime", time(start));
            row.addProperty("chargeEndTime", time(start + (long) (hours * 3600000)));

            JsonObject bill = b.insert("bills", user);
            bill.addProperty("type", 3);
            bill.addProperty("state", 3);
            bill.addProperty("plugId", plug.get("plugId").getAsString());
            bill.addProperty("orderNo", orderNo);
            bill.addProperty("money", money);
            bill.addProperty("payTime", time(start));

            JsonObject news = b.insert("news", user);
            news.addProperty("type", 1);
            news.addProperty("state", 0);
            news.addProperty("title", "充电结果");
            news.addProperty("content", "插座" + plug.get("plugId").getAsString() + "已开始充电，预付" + money + "元。");
            news.addProperty("createTime", time(start));

            JsonObject record = b.insert("records", null);
            record.addProperty("plugId", plug.get("plugId").getAsString());
            record.addProperty("payType", "user");
            record.addProperty("money", money);
            record.addProperty("degree", 0.0);
            record.addProperty("hours", hours);
            record.addProperty("payTime", time(start));
            record.addProperty("chargeStartTime", time(start));
            record.addProperty("chargeEndTime", row.get("chargeEndTime").getAsString());
            record.addProperty("date", time(start).substring(0, 10));
            plug.addProperty("state", 2);
            return new JsonObject();
        });
        // myorders {start, limit}: the user's orders, newest first.
        b.route("myorders", call -> Backend.page(call, b.mine("myorders", call.user())));
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}

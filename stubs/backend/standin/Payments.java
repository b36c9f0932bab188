/*
 * Stand-in backend (see Backend): payment methods and top-up orders. Billing is not rebuilt: an
 * order is recorded as a bill in payment (state 1) and never paid, so the balance does not change.
 * The CMB gateway stand-in (/ta/cmb/gateway) answers every payment as unpaid.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

class Payments {
    static void register(Backend b) {
        // getpayment: the payment methods with their amounts; logos are served by the stand-in.
        b.route("getpayment", call -> {
            com.google.gson.JsonArray methods = b.table("payments").deepCopy();
            for (JsonElement e : methods) {
                JsonObject method = e.getAsJsonObject();
                method.addProperty("logo", b.base() + method.get("logo").getAsString());
            }
            return Backend.reply(methods);
        });
        // pay/wxpay_charge {money}: a WeChat pay order for the app to hand to WeChat.
        b.route("pay/wxpay_charge", call -> {
            JsonObject bill = order(b, call.user(), call.param("money"));
            JsonObject data = new JsonObject();
            data.addProperty("appid", "wx-standin");
            data.addProperty("partnerid", "standin");
            data.addProperty("prepayid", bill.get("orderNo").getAsString());
            data.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("_package", "Sign=WXPay");
            data.addProperty("sign", Integer.toHexString(bill.toString().hashCode()));
            return Backend.reply(data);
        });
        // pay/cmb_charge {type, money, mobile, clientIP}: a CMB order as the gateway's request data.
        b.route("pay/cmb_charge", call -> {
            call.param("type");
            call.param("mobile");
            call.param("clientIP");
            JsonObject bill = order(b, call.user(), call.param("money"));
            JsonObject request = new JsonObject();
            request.addProperty("orderNo", bill.get("orderNo").getAsString());
            request.addProperty("amount", bill.get("money").getAsDouble());
            return Backend.reply(new com.google.gson.JsonPrimitive("jsonRequestData=" + request));
        });
    }

    /** A top-up bill in payment. */
    private static JsonObject order(Backend b, JsonObject user, String money) {
        double amount;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            throw new Backend.Fail(400, "金额有误");
        }
        JsonObject bill = b.insert("bills", user);
        bill.addProperty("type", 1);
        bill.addProperty("state", 1);
        bill.addProperty("orderNo", "R" + System.currentTimeMillis() + bill.get("id").getAsInt());
        bill.addProperty("money", amount);
        bill.addProperty("payTime", Backend.now());
        return bill;
    }

    /** The CMB gateway: answers every payment page with "unpaid" (code 0) through the app's page bridge. */
    static void gateway(HttpExchange exchange) throws IOException {
        byte[] page = "<html><body>未支付<script>tean.backToCharge('0');</script></body></html>"
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }
}

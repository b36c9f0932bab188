/*
 * Stand-in backend (see Backend): about and help texts, messages, bills, the newest version and
 * buy requests.
 */
package standin;

import com.google.gson.JsonObject;

class Content {
    static void register(Backend b) {
        b.route("aboutUs", call -> Backend.reply(b.table("about")));
        b.route("help", call -> Backend.reply(b.table("help")));
        // news {start, limit}: the user's messages, newest first.
        b.route("news", call -> Backend.page(call, b.mine("news", call.user())));
        // order {start, limit}: the user's bills (top-ups, charges), newest first.
        b.route("order", call -> Backend.page(call, b.mine("bills", call.user())));
        // updateversion: the newest release; its download is served by the stand-in itself.
        b.route("updateversion", call -> {
            JsonObject version = b.db.getAsJsonObject("version").deepCopy();
            version.addProperty("apkurl", b.base() + version.get("apkurl").getAsString());
            return Backend.reply(version);
        });
        // contactUs/insert {name, phone, content}: a request to buy, kept for the seller.
        b.route("contactUs/insert", call -> {
            JsonObject row = b.insert("contacts", call.user());
            for (String key : new String[]{"name", "phone", "content"}) {
                row.addProperty(key, call.param(key));
            }
            row.addProperty("createTime", Backend.now());
            return new JsonObject();
        });
    }
}

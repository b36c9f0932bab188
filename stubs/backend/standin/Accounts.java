/*
 * Stand-in backend (see Backend): sign-in, the user's profile and the ad slots.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Accounts {
    static void register(Backend b) {
        // wxLogin {code}: the WeChat auth code picks a seeded user (field wxCode); a new code makes a new user.
        b.route("wxLogin", call -> {
            String code = call.param("code");
            JsonObject user = null;
            for (JsonElement e : b.table("users")) {
                if (code.equals(e.getAsJsonObject().get("wxCode").getAsString())) {
                    user = e.getAsJsonObject();
                }
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("wxCode", code);
                user.addProperty("loginName", String.valueOf(100001 + b.table("users").size()));
                user.addProperty("name", "微信用户");
                user.addProperty("roleName", "用户");
                user.addProperty("roleId", 1);
                user.addProperty("operatorRole", "0");
                user.addProperty("surplusMoney", 0.0);
                b.table("users").add(user);
            }
            JsonObject data = profile(b, user);
            data.addProperty("token", b.login(user));
            data.addProperty("operatorRole", user.get("operatorRole").getAsString());
            data.addProperty("version", 0);
            return Backend.reply(data);
        });
        // user: the token owner's current profile, balance and unread messages.
        b.route("user", call -> Backend.reply(profile(b, call.user())));
        // Advertising: the ad slots; an image path is served by the stand-in itself.
        b.route("Advertising", call -> {
            JsonArray ads = b.table("ads").deepCopy();
            for (JsonElement e : ads) {
                JsonObject ad = e.getAsJsonObject();
                if (!ad.get("imagePath").getAsString().isEmpty()) {
                    ad.addProperty("imagePath", b.base() + ad.get("imagePath").getAsString());
                }
            }
            return Backend.reply(ads);
        });
    }

    static JsonObject profile(Backend b, JsonObject user) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"name", "roleName", "loginName", "photo"}) {
            data.addProperty(key, user.has(key) ? user.get(key).getAsString() : "");
        }
        data.addProperty("photo", user.has("photo") ? b.base() + user.get("photo").getAsString() : "");
        data.addProperty("surplusMoney", user.get("surplusMoney").getAsDouble());
        data.addProperty("roleId", user.get("roleId").getAsInt());
        data.addProperty("sex", user.has("sex") ? user.get("sex").getAsInt() : 0);
        int unread = 0;
        for (JsonElement e : b.table("news")) {
            JsonObject news = e.getAsJsonObject();
            if (news.get("loginName").getAsString().equals(user.get("loginName").getAsString()) && news.get("state").getAsInt() == 0) {
                unread++;
            }
        }
        data.addProperty("userNewsNum", unread);
        return data;
    }
}

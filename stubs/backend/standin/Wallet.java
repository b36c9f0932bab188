/*
 * Stand-in backend (see Backend): the operator's dashboard, income and usage records, wallet,
 * bank cards and withdrawals, and the power cards the operator sells.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class Wallet {
    static void register(Backend b) {
        // operater/index: the dashboard's totals over the operator's plugs and records.
        b.route("operater/index", call -> {
            JsonObject operator = Backend.operator(call);
            double income = 0, degree = 0;
            for (JsonElement e : b.records(operator)) {
                income += e.getAsJsonObject().get("money").getAsDouble();
                degree += e.getAsJsonObject().get("degree").getAsDouble();
            }
            int plugs = 0, toInstall = 0;
            for (JsonObject plug : b.plugs(operator, null)) {
                plugs++;
                toInstall += plug.get("state").getAsInt() == 3 ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("sumIncome", Math.round(income * 100) / 100.0);
            data.addProperty("sumUseDegree", Math.round(degree * 100) / 100.0);
            data.addProperty("myPlugNum", plugs);
            data.addProperty("plugSetNum", toInstall);
            return Backend.reply(data);
        });
        // operater/income and operater/useDegree {start, limit}: the charges at the operator's plugs, newest first.
        b.route("operater/income", call -> Backend.page(call, incomes(b, Backend.operator(call))));
        b.route("operater/useDegree", call -> Backend.page(call, incomes(b, Backend.operator(call))));
        // operater/reflect: the wallet and the banks a card may be of (id = position in the list).
        b.route("operater/reflect", call -> {
            JsonObject operator = Backend.operator(call);
            JsonObject reply = new JsonObject();
            reply.add("money", operator.getAsJsonObject("wallet").deepCopy());
            JsonArray banks = new JsonArray();
            for (int i = 0; i < b.table("banks").size(); i++) {
                JsonObject bank = new JsonObject();
                bank.addProperty("id", i);
                bank.addProperty("name", b.table("banks").get(i).getAsString());
                bank.addProperty("logo", "");
                bank.addProperty("sort", i + 1);
                banks.add(bank);
            }
            reply.add("listBank", banks);
            return reply;
        });
        // operater/bankcard {start, limit} (or none: all): the operator's bank cards; bankId is the card's record id.
        b.route("operater/bankcard", call -> {
            JsonArray cards = new JsonArray();
            for (JsonElement e : b.mine("bankCards", Backend.operator(call))) {
                JsonObject card = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("name", b.table("banks").get(card.get("bankIndex").getAsInt()).getAsString());
                row.addProperty("bankNo", card.get("bankNo").getAsString());
                row.addProperty("bankId", card.get("id").getAsInt());
                cards.add(row);
            }
            if (!call.params.containsKey("start")) {
                JsonObject reply = Backend.reply(cards);
                reply.addProperty("isEnd", 0);
                return reply;
            }
            return Backend.page(call, cards);
        });
        // operater/bankcard/insert {bankId (bank position), bankNo, name (holder), phone}
        b.route("operater/bankcard/insert", call -> {
            JsonObject operator = Backend.operator(call);
            int bank = call.whole("bankId", "请选择银行");
            if (bank < 0 || bank >= b.table("banks").size()) {
                throw new Backend.Fail(1, "请选择银行");
            }
            for (String key : new String[]{"bankNo", "name", "phone"}) {
                if (call.param(key).trim().isEmpty()) {
                    throw new Backend.Fail(1, "银行卡信息不完整");
                }
            }
            JsonObject card = b.insert("bankCards", operator);
            card.addProperty("bankIndex", bank);
            card.addProperty("bankNo", call.param("bankNo"));
            card.addProperty("holderName", call.param("name"));
            card.addProperty("phone", call.param("phone"));
            return new JsonObject();
        });
        // operater/reflect/insert {money, bankCardId}: a withdrawal from the wallet to one of the operator's cards.
        b.route("operater/reflect/insert", call -> {
            JsonObject operator = Backend.operator(call);
            JsonObject card = b.find("bankCards", "id", call.param("bankCardId"));
            if (card == null || !card.get("loginName").equals(operator.get("loginName"))) {
                throw new Backend.Fail(1, "请选择银行卡");
            }
            double money = call.decimal("money", "请输入提现金额");
            JsonObject wallet = operator.getAsJsonObject("wallet");
            double balance = wallet.get("surplusMoney").getAsDouble();
            if (money <= 0 || money > balance) {
                throw new Backend.Fail(1, "提现金额大于可用金额");
            }
            wallet.addProperty("surplusMoney", Math.round((balance - money) * 100) / 100.0);
            wallet.addProperty("carryMoney", wallet.get("carryMoney").getAsDouble() + money);
            JsonObject withdrawal = b.insert("withdrawals", operator);
            withdrawal.addProperty("money", money);
            withdrawal.addProperty("bankCardId", card.get("id").getAsInt());
            withdrawal.addProperty("createTime", Backend.now());
            return new JsonObject();
        });
        // operater/card {start, limit}: the power cards the operator sold, newest first.
        b.route("operater/card", call -> Backend.page(call, b.mine("powerCards", Backend.operator(call))));
        // operater/card/one {id}: one card, by its record id.
        b.route("operater/card/one", call -> Backend.reply(powerCard(b, Backend.operator(call), "id", call.param("id"))));
        // operater/card/insert {cardId, money, dayUseNum, monthlyNum, useStationId}: a monthly card from today.
        b.route("operater/card/insert", call -> {
            JsonObject operator = Backend.operator(call);
            String number = call.param("cardId").trim();
            if (number.isEmpty() || b.find("powerCards", "cardId", number) != null) {
                throw new Backend.Fail(1, "卡号已存在");
            }
            int months = call.whole("monthlyNum", "请正确填写电卡信息");
            if (months < 1 || call.param("useStationId").isEmpty()) {
                throw new Backend.Fail(1, "请正确填写电卡信息");
            }
            JsonObject card = b.insert("powerCards", operator);
            card.addProperty("cardId", number);
            card.addProperty("money", call.decimal("money", "请输入正确的金额"));
            card.addProperty("type", 2);
            card.addProperty("dayUseNum", call.whole("dayUseNum", "请正确填写电卡信息"));
            card.addProperty("monthlyNum", months);
            Date today = new Date();
            card.addProperty("monthlyTime", day(today, 0));
            card.addProperty("expireTime", day(today, months));
            card.addProperty("useStationId", call.param("useStationId"));
            card.addProperty("createTime", Backend.now());
            return new JsonObject();
        });
        // operater/card/update {cardId (the number), money, monthlyNum (-1 or 0: no more months)}
        b.route("operater/card/update", call -> {
            JsonObject card = powerCard(b, Backend.operator(call), "cardId", call.param("cardId"));
            card.addProperty("money", call.decimal("money", "请输入正确的金额"));
            int months = call.whole("monthlyNum", "请正确填写电卡信息");
            if (months > 0) {
                try {
                    Date expire = new SimpleDateFormat("yyyy-MM-dd").parse(card.get("expireTime").getAsString());
                    card.addProperty("expireTime", day(expire, months));
                } catch (java.text.ParseException e) {
                    throw new Backend.Fail(1, "过期时间有误");
                }
                card.addProperty("monthlyNum", card.get("monthlyNum").getAsInt() + months);
            }
            return new JsonObject();
        });
        // operater/card/delete {id}: removes the card with that record id.
        b.route("operater/card/delete", call -> {
            b.table("powerCards").remove(powerCard(b, Backend.operator(call), "id", call.param("id")));
            return new JsonObject();
        });
    }

    private static JsonArray incomes(Backend b, JsonObject operator) {
        JsonArray rows = new JsonArray();
        JsonArray records = b.records(operator);
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"plugId", "payTime", "chargeStartTime", "chargeEndTime", "money"}) {
                row.add(key, record.get(key));
            }
            row.add("useDegree", record.get("degree"));
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject powerCard(Backend b, JsonObject operator, String field, String value) {
        JsonObject card = b.find("powerCards", field, value);
        if (card == null || !card.get("loginName").equals(operator.get("loginName"))) {
            throw new Backend.Fail(1, "没有此电卡");
        }
        return card;
    }

    private static String day(Date from, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        calendar.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
}

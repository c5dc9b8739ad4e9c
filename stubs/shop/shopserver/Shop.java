/*
 * Every change lives only in these in-memory maps and lists, rebuilt from the seed at each
 * construction and gone when the process ends; seed ages such as daysAgo and lastSignAgo become
 * times counted back from now.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The shop stand-in's state (seeded from shop-data.json) and its answer to each command the app
 * posts. Part of the stand-in for the shop backend, see ShopServer.
 */
class Shop {
    static final String HOST = "http://openapi.mall.example";

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    final List<JsonObject> types = new ArrayList<>();
    final Map<String, Map<Integer, Integer>> carts = new HashMap<>();
    final Map<String, Set<Integer>> checkedOut = new HashMap<>();
    final List<JsonObject> addresses = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> records = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>();
    final JsonArray regions;
    final JsonObject version;
    String versionName;
    boolean forceFlag;
    private int nextId = 1;
    private final Random random = new Random();

    Shop(JsonObject seed) {
        version = seed.getAsJsonObject("version");
        versionName = s(version, "versionName");
        forceFlag = version.get("forceFlag").getAsBoolean();
        regions = seed.getAsJsonArray("regions");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("lastSignAgo")) {
                u.addProperty("lastSign", LocalDate.now().toEpochDay() - u.get("lastSignAgo").getAsInt());
            }
            users.put(s(u, "uid"), u);
        }
        int px = 0;
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            types.add(type(s(c, "id"), s(c, "name"), 0, ++px));
            for (Map.Entry<String, JsonElement> sub : c.getAsJsonObject("sub").entrySet()) {
                types.add(type(sub.getKey(), sub.getValue().getAsString(), c.get("id").getAsInt(), ++px));
            }
        }
        long now = now();
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            String img = HOST + "/img/" + s(g, "id") + ".png";
            fill(g, "img", img);
            fill(g, "moreimg", img + "," + HOST + "/img/" + s(g, "id") + "_2.png");
            fill(g, "jieshao", "<h3>" + s(g, "name") + "</h3><p>市场参考价：" + s(g, "jiazhi")
                    + "元</p><img src=\"" + img + "\" width=\"100%\"/>");
            if (!g.has("states")) g.addProperty("states", 1);
            g.addProperty("add_time", now);
            goods.put(g.get("id").getAsInt(), g);
        }
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("id", nextId++);
            a.addProperty("add_time", now);
            addresses.add(a);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject u = users.get(s(o, "uid"));
            JsonObject g = goods.get(o.get("goods_id").getAsInt());
            long time = now - 86400L * o.get("daysAgo").getAsInt();
            JsonObject order = order(u, g, o.get("goods_num").getAsInt(), defaultAddress(s(u, "uid")), time,
                    o.get("outgoods").getAsInt());
            record(u, 1, "兑换商品", s(g, "name"), -order.get("goods_jifen").getAsInt() * order.get("goods_num").getAsInt(), time);
        }
        for (JsonElement e : seed.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            record(users.get(s(r, "uid")), r.get("acct").getAsInt(), s(r, "type"), s(r, "dis"),
                    r.get("jifen").getAsInt(), now - 86400L * r.get("daysAgo").getAsInt());
        }
    }

    JsonObject answer(String cmd, String appVersion, JsonObject q) {
        switch (cmd) {
            case "ESHOP_CHECKVERSION": return checkVersion(appVersion);
            case "ESHOP_CHECKCODE": return checkCode(q);
            case "ESHOP_LOGIN": return login(q);
            case "ESHOP_GETSHOPTYPE": return shopTypes(q);
            case "ESHOP_AllGOODSINFOBYPAGE":
            case "ESHOP_GETGOODSINFOBYSHOPTYPE":
            case "ESHOP_SEARCHGOODS": return goodsPage(cmd, q);
            case "ESHOP_GOODSDETAIL": return goodsDetail(q);
            case "ESHOP_GETEXCHANGERECORD": return exchangeRecords(q);
            case "ESHOP_PROVINCE_QUERY":
            case "ESHOP_CITY_QURY":
            case "ESHOP_AREA_QURY": return regions(q);
            case "ESHOP_BATCHPUTINSHOPCART": return batchPut(q);
            case "ESHOP_DELETE_ADDRESS": return deleteAddress(q);
            case "ESHOP_GETORDERDETAILS": return orderDetails(q);
        }
        JsonObject u = users.get(first(q, "uid", "userId", "userid"));
        if (u == null) return fail("11", "请先登录");
        String uid = s(u, "uid");
        Map<Integer, Integer> cart = carts.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        switch (cmd) {
            case "ESHOP_GETGOODSSUMCOUNT": {
                int sum = 0;
                for (int n : cart.values()) sum += n;
                return ok("", obj("sumcount", sum));
            }
            case "ESHOP_PUTINSHOPCART": return putInCart(cart, q);
            case "ESHOP_GETSHOPCARTDETAILS": {
                JsonArray list = new JsonArray();
                for (Map.Entry<Integer, Integer> item : cart.entrySet()) {
                    list.add(cartItem(goods.get(item.getKey()), item.getValue()));
                }
                return ok("", obj("goods_list", list));
            }
            case "ESHOP_ADJUSTGOODSNUM": {
                Integer id = num(q, "goods_id"), n = cart.get(id);
                if (n == null) return fail("10", "购物车已变化，请刷新");
                n += "up".equals(s(q, "shopcartNumType")) ? 1 : -1;
                if (n < 1) return fail("10", "数量不能小于1");
                if (n > goods.get(id).get("kucun").getAsInt()) return fail("10", "库存不足");
                cart.put(id, n);
                return ok("修改成功");
            }
            case "ESHOP_DELGOODS":
                if (cart.remove(num(q, "goods_id")) == null) return fail("10", "购物车已变化，请刷新");
                return ok("删除成功");
            case "ESHOP_BATCHDELGOODS":
                for (String id : s(q, "goods_idList").split(",")) {
                    if (!id.trim().isEmpty()) cart.remove(Integer.valueOf(id.trim()));
                }
                return ok("删除成功");
            case "ESHOP_CUSTOMER_INFO": {
                JsonObject d = obj("totalPoints", u.get("emi").getAsInt());
                d.addProperty("rTotalPoints", u.get("reward").getAsInt());
                return ok("", d);
            }
            case "ESHOP_GETORDERTYPECOUNT": {
                int[] c = new int[5];
                for (JsonObject o : orders) if (s(o, "uid").equals(uid)) c[o.get("outgoods").getAsInt()]++;
                JsonObject d = obj("waitSendGoods", c[1]);
                d.addProperty("alreadySendGoods", c[2]);
                d.addProperty("waitEvaluate", c[3]);
                return ok("", d);
            }
            case "ESHOP_GETORDERBYTYPE": {
                int type = num(q, "queryType");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : newest(orders, "add_time")) {
                    if (s(o, "uid").equals(uid) && (type == 0 || o.get("outgoods").getAsInt() == type)) list.add(o);
                }
                return ok("", page(list, q, "shopcartEntityList", new JsonObject()));
            }
            case "ESHOP_PERPAREGENORDER": {
                Set<String> unchecked = new HashSet<>(Arrays.asList(s(q, "unCheckGoodsIdStr").split(",")));
                Set<Integer> checked = new HashSet<>();
                for (Integer id : cart.keySet()) if (!unchecked.contains("" + id)) checked.add(id);
                if (checked.isEmpty()) return fail("04", "请选择要兑换的商品");
                checkedOut.put(uid, checked);
                return ok("");
            }
            case "ESHOP_GENORDER": {
                Map<Integer, Integer> lines = new LinkedHashMap<>();
                Set<Integer> checked = checkedOut.get(uid);
                for (Map.Entry<Integer, Integer> item : cart.entrySet()) {
                    if (checked != null && checked.contains(item.getKey())) lines.put(item.getKey(), item.getValue());
                }
                if (lines.isEmpty()) return fail("04", "请选择要兑换的商品");
                JsonObject r = placeOrder(u, lines, address(q, "uname"));
                if (s(r, "retCode").equals("00")) {
                    cart.keySet().removeAll(lines.keySet());
                    checkedOut.remove(uid);
                }
                return r;
            }
            case "ESHOP_IMMEDIATELYEXCHANGE": {
                Map<Integer, Integer> lines = new LinkedHashMap<>();
                lines.put(num(q, "goodsid"), Math.max(1, num(q, "goodsNum")));
                return placeOrder(u, lines, address(q, "username"));
            }
            case "ESHOP_MY_ADDRESS": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : addresses) if (s(a, "uid").equals(uid)) list.add(a);
                Collections.sort(list, (a, b) -> b.get("defaultFlag").getAsInt() - a.get("defaultFlag").getAsInt());
                return ok("", page(list, q, "addressList", new JsonObject()));
            }
            case "ESHOP_ADD_ADDRESS": {
                for (String k : new String[]{"addressName", "addressMobile", "regionId", "regionName", "street"}) {
                    if (s(q, k).trim().isEmpty()) return fail("05", "请填写完整的收货信息");
                }
                JsonObject a = new JsonObject();
                a.addProperty("id", nextId++);
                a.add("uid", u.get("uid"));
                a.addProperty("add_time", now());
                a.addProperty("defaultFlag", defaultAddress(uid) == null ? 1 : 0);
                addresses.add(a);
                editAddress(a, q);
                return ok("添加成功");
            }
            case "ESHOP_UPDATE_ADDRESS": {
                JsonObject a = addressById(num(q, "addressId"));
                if (a == null || !s(a, "uid").equals(uid)) return fail("06", "该收货地址已不存在");
                editAddress(a, q);
                return ok("修改成功");
            }
            case "ESHOP_GETDEFAULTADDRESS": {
                JsonObject d = new JsonObject();
                d.add("address", defaultAddress(uid));
                return ok("", d);
            }
            case "ESHOP_DEFAULT_ADDRESS": {
                JsonObject a = addressById(num(q, "addressId"));
                if (a == null || !s(a, "uid").equals(uid)) return fail("06", "该收货地址已不存在");
                makeDefault(a);
                return ok("设置成功");
            }
            case "ESHOP_GETEARNEMIINFO": {
                JsonObject d = balances(u);
                d.addProperty("todayHaveSignFlag", u.has("lastSign") && u.get("lastSign").getAsLong() == LocalDate.now().toEpochDay());
                return ok("", d);
            }
            case "ESHOP_USERSIGNIN": {
                long today = LocalDate.now().toEpochDay(), last = u.has("lastSign") ? u.get("lastSign").getAsLong() : 0;
                if (last == today) return fail("09", "今天已经签到过了，明天再来吧");
                int days = last == today - 1 ? u.get("signDays").getAsInt() + 1 : 1, jifen = 2 * Math.min(days, 5);
                u.addProperty("lastSign", today);
                u.addProperty("signDays", days);
                u.addProperty("reward", u.get("reward").getAsInt() + jifen);
                record(u, 2, "1", "连续签到" + days + "天", jifen, now());
                JsonObject d = obj("continueSignInDays", days);
                d.addProperty("continueSignInJifen", jifen);
                return ok("签到成功", d);
            }
            case "ESHOP_GETEMIRECORDHOMEPAGEINFO":
                return ok("", page(userRecords(uid, 3, null, null, false), q, "emiRecordEntityArrayList", balances(u)));
            case "ESHOP_GETEMIRECORDAPP":
                return page(userRecords(uid, num(q, "type"), date(q, "startDate"), date(q, "endDate"), false), q,
                        "emiRecordEntityArrayList", ok(""));
            case "ESHOP_GETTODAYEMIRECORD": {
                JsonObject r = page(userRecords(uid, 3, LocalDate.now(), LocalDate.now(), true), q, "emiGetRecordList", ok(""));
                for (JsonElement e : r.getAsJsonArray("emiGetRecordList")) {
                    JsonObject t = e.getAsJsonObject();
                    t.add("add_time", t.remove("addTime"));
                }
                return r;
            }
        }
        return fail("99", "未知的请求：" + cmd);
    }

    private JsonObject checkVersion(String appVersion) {
        if (versionName == null || versionName.isEmpty() || compareVersions(versionName, appVersion) <= 0) {
            return ok("当前已是最新版本");
        }
        JsonObject d = obj("forceFlag", forceFlag);
        d.add("versionInfo", obj("siteUrl", s(version, "siteUrl")));
        return ok("发现新版本 " + versionName + "\n" + s(version, "desc"), d);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] v, int i) {
        try {
            return i < v.length ? Integer.parseInt(v[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject checkCode(JsonObject q) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(chars.charAt(random.nextInt(chars.length())));
        codes.put(s(q, "imeip"), code.toString());
        JsonObject r = ok("");
        r.add("date", obj("checkCode", code.toString()));
        return r;
    }

    private JsonObject login(JsonObject q) {
        String code = codes.remove(s(q, "imeip"));
        if (code == null || !code.equalsIgnoreCase(s(q, "checkCode"))) return fail("04", "验证码错误");
        for (JsonObject u : users.values()) {
            if (s(u, "userName").equals(s(q, "userName")) && s(u, "passWord").equals(s(q, "passWord"))) {
                return ok("登录成功", obj("userId", s(u, "uid")));
            }
        }
        return fail("03", "用户名或密码错误");
    }

    private JsonObject shopTypes(JsonObject q) {
        JsonArray list = new JsonArray();
        for (JsonObject t : types) if (s(t, "fid").equals(s(q, "pid"))) list.add(t);
        return ok("", obj("shoptypelist", list));
    }

    private JsonObject goodsPage(String cmd, JsonObject q) {
        String first = s(q, "firstNodeid"), second = s(q, "secondNodeid"), key = s(q, "keyword").trim().toLowerCase();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (g.get("states").getAsInt() != 1) continue;
            if (cmd.equals("ESHOP_SEARCHGOODS") && !s(g, "name").toLowerCase().contains(key)) continue;
            if (cmd.equals("ESHOP_GETGOODSINFOBYSHOPTYPE")) {
                boolean all = second.isEmpty() || second.equals("0");
                if (all ? !first.equals(parentOf(s(g, "ppid"))) : !second.equals(s(g, "ppid"))) continue;
            }
            list.add(g);
        }
        return ok("", page(list, q, "goodslist", new JsonObject()));
    }

    private String parentOf(String typeId) {
        for (JsonObject t : types) if (s(t, "id").equals(typeId)) return s(t, "fid");
        return "";
    }

    private JsonObject goodsDetail(JsonObject q) {
        JsonObject g = goods.get(num(q, "goodsId"));
        if (g == null || g.get("states").getAsInt() != 1) return fail("08", "该商品已下架");
        return ok("", obj("goodsEntity", g));
    }

    private JsonObject exchangeRecords(JsonObject q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : newest(orders, "add_time")) {
            if (o.get("goods_id").getAsInt() != num(q, "goodsId")) continue;
            String name = s(o, "uname");
            JsonObject r = obj("uname", name.length() < 2 ? name + "***" : name.charAt(0) + "***" + name.charAt(name.length() - 1));
            r.add("add_time", o.get("add_time"));
            r.addProperty("encryptGoods_num", s(o, "goods_num"));
            list.add(r);
        }
        return ok("", page(list, q, "orderList", new JsonObject()));
    }

    /** The provinces, the cities of provinceId or the areas of cityId, under <level>List as <level>Id and <level>Name. */
    private JsonObject regions(JsonObject q) {
        String level = q.has("cityId") ? "area" : q.has("provinceId") ? "city" : "province";
        JsonArray list = new JsonArray();
        for (JsonElement p : regions) {
            JsonObject province = p.getAsJsonObject();
            if (level.equals("province")) list.add(region(level, s(province, "id"), s(province, "name")));
            for (JsonElement c : province.getAsJsonArray("cities")) {
                JsonObject city = c.getAsJsonObject();
                if (level.equals("city") && s(province, "id").equals(s(q, "provinceId"))) {
                    list.add(region(level, s(city, "id"), s(city, "name")));
                }
                if (level.equals("area") && s(city, "id").equals(s(q, "cityId"))) {
                    for (Map.Entry<String, JsonElement> a : city.getAsJsonObject("areas").entrySet()) {
                        list.add(region(level, a.getKey(), a.getValue().getAsString()));
                    }
                }
            }
        }
        return ok("", obj(level + "List", list));
    }

    private static JsonObject region(String level, String id, String name) {
        JsonObject item = obj(level + "Id", id);
        item.addProperty(level + "Name", name);
        return item;
    }

    private JsonObject putInCart(Map<Integer, Integer> cart, JsonObject q) {
        int id = num(q, "goods_id");
        JsonObject g = goods.get(id);
        if (g == null || g.get("states").getAsInt() != 1) return fail("08", "该商品已下架");
        int n = cart.getOrDefault(id, 0) + Math.max(1, num(q, "goods_num"));
        if (n > g.get("kucun").getAsInt()) return fail("10", "库存不足");
        cart.put(id, n);
        return ok("加入购物车成功");
    }

    private JsonObject batchPut(JsonObject q) {
        for (JsonElement e : q.getAsJsonArray("goodsList")) {
            JsonObject item = e.getAsJsonObject();
            if (!users.containsKey(s(item, "uid"))) return fail("11", "请先登录");
            Map<Integer, Integer> cart = carts.computeIfAbsent(s(item, "uid"), k -> new LinkedHashMap<>());
            int id = num(item, "goods_id");
            if (!goods.containsKey(id) || goods.get(id).get("states").getAsInt() != 1) continue;
            int n = cart.getOrDefault(id, 0) + Math.max(1, num(item, "goods_num"));
            cart.put(id, Math.min(n, Math.max(1, goods.get(id).get("kucun").getAsInt())));
        }
        return ok("同步成功");
    }

    private JsonObject cartItem(JsonObject g, int n) {
        JsonObject c = obj("goods_id", g.get("id"));
        c.add("goods_name", g.get("name"));
        c.add("goods_img", g.get("img"));
        c.add("goods_jifen", g.get("jifen"));
        c.addProperty("goods_num", n);
        c.add("kucun", g.get("kucun"));
        c.addProperty("activeinfoid", num(g, "activeinfoid"));
        c.addProperty("activetypeid", num(g, "activetypeid"));
        return c;
    }

    /** Checks stock and balance, then takes the points, the stock and writes one order per goods line. */
    private JsonObject placeOrder(JsonObject u, Map<Integer, Integer> lines, JsonObject addr) {
        List<String> gone = new ArrayList<>(), short_ = new ArrayList<>();
        int all = 0, activity = 0;
        for (Map.Entry<Integer, Integer> line : lines.entrySet()) {
            JsonObject g = goods.get(line.getKey());
            if (g == null || g.get("states").getAsInt() != 1) {
                gone.add("" + line.getKey());
            } else if (line.getValue() > g.get("kucun").getAsInt()) {
                short_.add("" + line.getKey());
            } else {
                int cost = g.get("jifen").getAsInt() * line.getValue();
                all += cost;
                if (num(g, "activetypeid") != 0) activity += cost;
            }
        }
        if (!gone.isEmpty()) return failWith("03", "商品已下架，请重新选择", String.join(",", gone));
        if (!short_.isEmpty()) return failWith("02", "部分商品库存不足，请修改数量后再兑换", String.join(",", short_));
        int reward = Math.min(activity, u.get("reward").getAsInt()), emi = all - reward;
        if (emi > u.get("emi").getAsInt()) return fail("01", "e米余额不足");
        u.addProperty("reward", u.get("reward").getAsInt() - reward);
        u.addProperty("emi", u.get("emi").getAsInt() - emi);
        long now = now();
        List<String> names = new ArrayList<>();
        for (Map.Entry<Integer, Integer> line : lines.entrySet()) {
            JsonObject g = goods.get(line.getKey());
            g.addProperty("kucun", g.get("kucun").getAsInt() - line.getValue());
            g.addProperty("kc_duihuan", num(g, "kc_duihuan") + line.getValue());
            order(u, g, line.getValue(), addr, now, 1);
            names.add(s(g, "name"));
        }
        if (emi > 0) record(u, 1, "兑换商品", String.join("、", names), -emi, now);
        if (reward > 0) record(u, 2, "兑换商品", String.join("、", names), -reward, now);
        return ok("兑换成功");
    }

    private JsonObject order(JsonObject u, JsonObject g, int n, JsonObject addr, long time, int outgoods) {
        JsonObject o = obj("orderid", String.format("%1$tY%1$tm%1$td%2$06d", new Date(time * 1000), nextId++));
        o.add("uid", u.get("uid"));
        o.add("uname", u.get("userName"));
        o.add("goods_id", g.get("id"));
        o.add("goods_name", g.get("name"));
        o.add("goods_img", g.get("img"));
        o.add("goods_jifen", g.get("jifen"));
        o.addProperty("goods_num", n);
        o.add("username", addr.get("addressName"));
        o.add("cellpone", addr.get("addressMobile"));
        o.addProperty("addr_all", s(addr, "regionName") + s(addr, "street"));
        o.addProperty("add_time", time);
        o.addProperty("send_time", outgoods >= 2 ? time + 86400 : 0);
        o.addProperty("outgoods", outgoods);
        orders.add(o);
        return o;
    }

    private JsonObject orderDetails(JsonObject q) {
        for (JsonObject o : orders) {
            if (s(o, "orderid").equals(s(q, "orderid"))) return ok("", obj("shopcartEntity", o));
        }
        return fail("12", "订单不存在");
    }

    /** The consignee an order request names, in the address record's own keys. */
    private static JsonObject address(JsonObject q, String nameKey) {
        JsonObject a = obj("addressName", s(q, nameKey));
        a.addProperty("addressMobile", s(q, "cellpone"));
        a.addProperty("regionName", s(q, "addrdis"));
        a.addProperty("street", s(q, "street"));
        return a;
    }

    private JsonObject addressById(int id) {
        for (JsonObject a : addresses) if (a.get("id").getAsInt() == id) return a;
        return null;
    }

    private JsonObject defaultAddress(String uid) {
        for (JsonObject a : addresses) if (s(a, "uid").equals(uid) && a.get("defaultFlag").getAsInt() == 1) return a;
        return null;
    }

    private void editAddress(JsonObject a, JsonObject q) {
        for (String k : new String[]{"addressName", "addressMobile", "addressPhone", "regionId", "regionName", "street"}) {
            if (q.has(k)) a.addProperty(k, s(q, k));
        }
        if (s(q, "defaultFlag").equals("1")) makeDefault(a);
    }

    private void makeDefault(JsonObject a) {
        for (JsonObject b : addresses) if (s(b, "uid").equals(s(a, "uid"))) b.addProperty("defaultFlag", b == a ? 1 : 0);
    }

    private JsonObject deleteAddress(JsonObject q) {
        JsonObject a = addressById(num(q, "addressId"));
        if (a == null) return fail("06", "该收货地址已不存在");
        addresses.remove(a);
        if (a.get("defaultFlag").getAsInt() == 1) {
            for (JsonObject b : addresses) {
                if (s(b, "uid").equals(s(a, "uid"))) {
                    makeDefault(b);
                    break;
                }
            }
        }
        return ok("删除成功");
    }

    private void record(JsonObject u, int acct, String type, String dis, int jifen, long time) {
        JsonObject r = obj("uid", s(u, "uid"));
        r.addProperty("acct", acct);
        r.addProperty("type", type);
        r.addProperty("dis", dis);
        r.addProperty("jifen", jifen);
        r.addProperty("addTime", time);
        records.add(r);
    }

    /** A user's e-mi records, newest first: acct 1 invest, 2 reward, else both; dates inclusive, null = open. */
    private List<JsonObject> userRecords(String uid, int acct, LocalDate from, LocalDate to, boolean gainsOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : newest(records, "addTime")) {
            LocalDate day = Instant.ofEpochSecond(r.get("addTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
            if (!s(r, "uid").equals(uid) || (acct == 1 || acct == 2) && r.get("acct").getAsInt() != acct
                    || from != null && day.isBefore(from) || to != null && day.isAfter(to)
                    || gainsOnly && r.get("jifen").getAsInt() <= 0) continue;
            list.add(r.deepCopy());
        }
        return list;
    }

    private JsonObject balances(JsonObject u) {
        int today = 0;
        for (JsonObject r : userRecords(s(u, "uid"), 3, LocalDate.now(), LocalDate.now(), true)) today += r.get("jifen").getAsInt();
        JsonObject d = obj("investEMi", u.get("emi").getAsInt());
        d.addProperty("rewardEMi", u.get("reward").getAsInt());
        d.addProperty("todayGetEMi", today);
        return d;
    }

    private static LocalDate date(JsonObject q, String key) {
        try {
            return LocalDate.parse(s(q, key));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static List<JsonObject> newest(List<JsonObject> list, String timeKey) {
        List<JsonObject> sorted = new ArrayList<>(list);
        Collections.reverse(sorted);
        Collections.sort(sorted, Comparator.comparingLong((JsonObject o) -> o.get(timeKey).getAsLong()).reversed());
        return sorted;
    }

    /** Puts page pageNumber (size pageSize) of list under listKey in into, with totalCount. */
    private static JsonObject page(List<JsonObject> list, JsonObject q, String listKey, JsonObject into) {
        int size = num(q, "pageSize") > 0 ? num(q, "pageSize") : 12, from = (Math.max(1, num(q, "pageNumber")) - 1) * size;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) items.add(list.get(i));
        into.add(listKey, items);
        into.addProperty("totalCount", list.size());
        return into;
    }

    private static JsonObject type(String id, String name, int fid, int px) {
        JsonObject t = obj("id", id);
        t.addProperty("name", name);
        t.addProperty("fid", fid);
        t.addProperty("px", "" + px);
        return t;
    }

    private static void fill(JsonObject o, String key, String value) {
        if (!o.has(key)) o.addProperty(key, value);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static String first(JsonObject q, String... keys) {
        for (String k : keys) if (!s(q, k).isEmpty()) return s(q, k);
        return "";
    }

    static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(s(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else if (value instanceof Number) o.addProperty(key, (Number) value);
        else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
        else o.addProperty(key, String.valueOf(value));
        return o;
    }

    static JsonObject ok(String desc) {
        return fail("00", desc);
    }

    static JsonObject ok(String desc, JsonObject data) {
        JsonObject r = ok(desc);
        r.add("data", data);
        return r;
    }

    static JsonObject fail(String code, String desc) {
        JsonObject r = obj("retCode", code);
        r.addProperty("retDesc", desc);
        return r;
    }

    private static JsonObject failWith(String code, String desc, String data) {
        JsonObject r = fail(code, desc);
        r.addProperty("data", data);
        return r;
    }
}

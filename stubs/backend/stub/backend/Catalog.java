/* Part of the backend stand-in (see Backend): the catalogue, images, files and pages. */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import static stub.backend.Backend.a;
import static stub.backend.Backend.o;

/** The catalogue from catalog.json and its public reads; placeholder images, files and pages; group-exam sign-ups. */
final class Catalog {
    static final String DEFAULT_REGION = "330100000000";
    private static final int BOOKING_DAYS = 30;

    final JsonObject data;
    private final Backend b;
    private final Map<Integer, Integer> extraViews = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<JsonObject> groupSignUps = new ArrayList<>();

    Catalog(Backend b, JsonObject data) {
        this.b = b;
        this.data = data;
        b.route("GET", "api/cities/", (r, m) -> cities(r));
        b.route("GET", "api/hospitals/", (r, m) -> Backend.page(r, hospitals(r)));
        b.route("GET", "api/hospitals/(\\d+)/", (r, m) -> hospitalJson(r, hospital(id(m))));
        b.route("GET", "api/hospitals/(\\d+)/set-meals/", (r, m) -> {
            int hospital = hospital(id(m)).get("id").getAsInt();
            return Backend.page(r, meals(r, s -> s.get("hospital").getAsInt() == hospital, false));
        });
        b.route("GET", "api/hospitals/(\\d+)/experts/", (r, m) -> {
            int hospital = hospital(id(m)).get("id").getAsInt();
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("experts")) {
                if (e.getAsJsonObject().get("hospital").getAsInt() == hospital) {
                    list.add(author(r, e.getAsJsonObject()));
                }
            }
            return Backend.page(r, list);
        });
        b.route("GET", "api/group-physical/hospitals/", (r, m) -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : data.getAsJsonArray("group_exam_hospitals")) {
                list.add(hospitalJson(r, hospital(id.getAsInt())));
            }
            return o("hospitals", list);
        });
        b.route("POST", "api/group-physical/sign-ups/", (r, m) -> groupSignUp(r));
        b.route("GET", "api/set-meals/", (r, m) -> Backend.page(r, meals(r, s -> true, true)));
        b.route("GET", "api/set-meals/(\\d+)/", (r, m) -> mealDetail(r, meal(id(m))));
        b.route("GET", "api/set-meals/(\\d+)/allow_book_dates/", (r, m) -> {
            JsonArray dates = new JsonArray();
            bookDates(meal(id(m))).forEach(d -> dates.add(d.toString()));
            return dates;
        });
        b.route("GET", "api/set-meals/set_meal_filter_tags/", (r, m) -> data.get("filter_tags"));
        b.route("POST", "api/set-meals/testing/", (r, m) -> testing(r));
        b.route("GET", "api/experts/resource/", (r, m) -> Backend.page(r, resources(r, -1)));
        b.route("GET", "api/experts/withresource/", (r, m) -> experts(r));
        b.route("GET", "api/experts/(\\d+)/", (r, m) -> expertDetail(r, expert(id(m))));
        b.route("GET", "api/experts/(\\d+)/resources/", (r, m) -> Backend.page(r, resources(r, expert(id(m)).get("id").getAsInt())));
        b.route("GET", "api/activities/", (r, m) -> Backend.page(r, activities(r)));
        b.route("GET", "api/activities/simple-list/", (r, m) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("activities")) {
                list.add(e.getAsJsonObject().get("id").getAsString() + ":" + e.getAsJsonObject().get("title").getAsString());
            }
            return list;
        });
        b.route("GET", "api/home/", (r, m) -> {
            Map<String, String> q = new LinkedHashMap<>();
            q.put("is_special", "1");
            List<JsonElement> special = meals(r, s -> s.get("is_special").getAsBoolean(), true);
            return o("special_set_meal", Backend.page(r, special, "api/set-meals/", q),
                    "my_order", o("results", r.user == null ? new JsonArray() : b.orders.upcoming(r, r.user)));
        });
        b.route("GET", "api/client/version/", (r, m) -> {
            JsonObject v = data.getAsJsonObject("client_version").deepCopy();
            v.addProperty("download_link", r.url("media/app.apk"));
            return v;
        });
        b.route("GET", "api/report-manual/", (r, m) -> data.get("report_manual"));
        b.route("GET", "media/(.+)/", (r, m) -> media(m.group(1)));
        b.route("GET", "pages/(\\w[\\w-]*)/(?:(\\d+)/)?", (r, m) -> page(m.group(1), m.group(2)));
    }

    void reset() {
        extraViews.clear();
        groupSignUps.clear();
    }

    static int id(java.util.regex.Matcher m) {
        return Integer.parseInt(m.group(1));
    }

    static JsonObject byId(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw Backend.notFound();
    }

    JsonObject hospital(int id) {
        return byId(data.getAsJsonArray("hospitals"), id);
    }

    JsonObject meal(int id) {
        return byId(data.getAsJsonArray("set_meals"), id);
    }

    private JsonObject expert(int id) {
        return byId(data.getAsJsonArray("experts"), id);
    }

    static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** A city or district by code, or null. */
    JsonObject region(String code) {
        for (JsonElement c : data.getAsJsonArray("cities")) {
            if (s(c.getAsJsonObject(), "code").equals(code)) {
                return c.getAsJsonObject();
            }
            for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districts")) {
                if (s(d.getAsJsonObject(), "code").equals(code)) {
                    return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Region-Code names a city (or a district of it): hospitals of that city; no header, every city. */
    private static boolean inRegion(Backend.Req r, JsonObject hospital) {
        String code = r.regionCode;
        return code == null || code.length() < 4 || s(hospital, "region").startsWith(code.substring(0, 4));
    }

    /** area: a district or city, by name or code (the city named with or without "市"). */
    private boolean inArea(JsonObject hospital, String area) {
        if (area == null || area.equals(s(hospital, "area")) || area.equals(s(hospital, "region"))) {
            return true;
        }
        JsonObject city = region(s(hospital, "region").substring(0, 4) + "00000000");
        return city != null && (area.equals(s(city, "code")) || area.replaceAll("市$", "").equals(s(city, "name")));
    }

    // ---------------------------------------------------------------------------------------------- cities

    private Object cities(Backend.Req r) {
        String code = r.regionCode == null ? DEFAULT_REGION : r.regionCode;
        JsonObject current = region(code);
        String name = current == null ? "" : s(current, "name");
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            byLetter.computeIfAbsent(s(c, "initial"), k -> new JsonArray()).add(o("name", s(c, "name"), "code", s(c, "code")));
        }
        JsonArray list = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("hot") && c.get("hot").getAsBoolean()) {
                hot.add(o("name", s(c, "name"), "code", s(c, "code")));
            }
        }
        list.add(o("name", "热门", "cities", hot));
        byLetter.forEach((letter, cities) -> list.add(o("name", letter, "cities", cities)));
        return o("current", name, "localize", name, "list", list);
    }

    // ---------------------------------------------------------------------------------------------- hospitals

    private List<JsonElement> hospitals(Backend.Req r) {
        List<JsonObject> list = new ArrayList<>();
        String search = r.q("search");
        for (JsonElement e : data.getAsJsonArray("hospitals")) {
            JsonObject h = e.getAsJsonObject();
            if (inRegion(r, h) && (r.q("is_hot") == null || h.get("is_hot").getAsBoolean())
                    && (search == null || s(h, "name").contains(search) || s(h, "address").contains(search))
                    && inArea(h, r.q("area"))) {
                list.add(h);
            }
        }
        if ("-order_count".equals(r.q("ordering"))) {
            list.sort(Comparator.comparingInt((JsonObject h) -> h.get("order_count").getAsInt()).reversed());
        }
        List<JsonElement> out = new ArrayList<>();
        list.forEach(h -> out.add(hospitalJson(r, h)));
        return out;
    }

    /** 团体体检报名: the caller's name and phone number for one of the group-exam hospitals, kept in memory. */
    private Object groupSignUp(Backend.Req r) {
        Accounts.User u = r.user();
        for (String f : new String[]{"name", "mobile_phone", "hospital_id"}) {
            if (r.p(f) == null || r.p(f).isEmpty()) {
                throw Backend.bad(f, "该字段不能为空。");
            }
        }
        String name = r.p("name");
        String phone = Accounts.phone(r);
        String hospital = r.p("hospital_id");
        if (!hospital.matches("\\d+") || !data.getAsJsonArray("group_exam_hospitals").contains(new JsonPrimitive(Integer.parseInt(hospital)))) {
            throw Backend.bad("hospital_id", "无效主键 “" + hospital + "” － 对象不存在。");
        }
        JsonObject signUp = o("id", groupSignUps.size() + 1, "user", u.id, "name", name, "mobile_phone", phone,
                "hospital_id", Integer.parseInt(hospital));
        groupSignUps.add(signUp);
        return Backend.created(signUp);
    }

    JsonObject hospitalJson(Backend.Req r, JsonObject h) {
        int id = h.get("id").getAsInt();
        String self = "api/hospitals/" + id + "/";
        JsonArray pics = new JsonArray();
        for (int i = 1; i <= h.get("pics").getAsInt(); i++) {
            pics.add(r.url("media/hospital-" + id + "-" + i + ".png"));
        }
        JsonArray experts = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("experts")) {
            if (e.getAsJsonObject().get("hospital").getAsInt() == id) {
                experts.add(author(r, e.getAsJsonObject()));
            }
        }
        String address = s(h, "address");
        return o("id", id, "url", r.url(self), "name", s(h, "name"), "grade", s(h, "grade"), "tags", h.get("tags"),
                "brief_intro", s(h, "brief_intro"), "business_time", s(h, "business_time"),
                "bussiness_time", s(h, "business_time"), "traffic_route", s(h, "traffic_route"),
                "full_address", address, "address", address, "area", s(h, "area"), "region", s(h, "region"),
                "latitude", s(h, "latitude"), "longitude", s(h, "longitude"), "order_count", h.get("order_count"),
                "pics", pics, "logo", r.url("media/hospital-logo-" + id + ".png"),
                "set_meals", r.url(self + "set-meals/"),
                "set_meals_of_male", r.url(self + "set-meals/?fit_gender=male"),
                "set_meals_of_female", r.url(self + "set-meals/?fit_gender=female"),
                "more_experts_url", r.url(self + "experts/"), "expert_count", experts.size(), "experts", experts,
                "share_url", r.url("pages/hospitals/" + id + "/"));
    }

    // ---------------------------------------------------------------------------------------------- set meals

    /** The set-meal filters the three clients send (see API.md E23, E25). */
    List<JsonElement> meals(Backend.Req r, Predicate<JsonObject> scope, boolean byRegion) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("set_meals")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject h = hospital(m.get("hospital").getAsInt());
            BigDecimal price = m.get("price").getAsBigDecimal();
            String gender = r.q("fit_gender");
            String fit = s(m, "fit_gender");
            if (scope.test(m) && (!byRegion || inRegion(r, h))
                    && (gender == null || fit.equals(gender) || (!gender.equals("general") && fit.equals("general"))
                        || (gender.equals("female") && fit.endsWith("_female")))
                    && atLeast(price, r.q("min_price")) && atLeast(price, r.q("price__gte"))
                    && atMost(price, r.q("max_price")) && atMost(price, r.q("price__lte"))
                    && has(m, "fit_people", r.q("fit_people")) && has(m, "tags", r.q("characterise"))
                    && has(m, "categories", r.q("category_name"))
                    && (r.q("is_recommend") == null || m.get("is_recommend").getAsBoolean())
                    && (r.q("is_special") == null || m.get("is_special").getAsBoolean())
                    && inArea(h, r.q("area"))
                    && (r.q("search") == null || s(m, "name").contains(r.q("search")))) {
                list.add(m);
            }
        }
        String ordering = r.q("ordering");
        if (ordering != null && ordering.matches("-?(price|order_count)")) {
            Comparator<JsonObject> c = Comparator.comparing(m -> m.get(ordering.replace("-", "")).getAsBigDecimal());
            list.sort(ordering.startsWith("-") ? c.reversed() : c);
        }
        List<JsonElement> out = new ArrayList<>();
        list.forEach(m -> out.add(mealJson(r, m)));
        return out;
    }

    private static boolean atLeast(BigDecimal price, String bound) {
        return bound == null || !bound.matches("\\d+(\\.\\d+)?") || price.compareTo(new BigDecimal(bound)) >= 0;
    }

    private static boolean atMost(BigDecimal price, String bound) {
        return bound == null || !bound.matches("\\d+(\\.\\d+)?") || price.compareTo(new BigDecimal(bound)) <= 0;
    }

    private static boolean has(JsonObject m, String listKey, String value) {
        return value == null || m.getAsJsonArray(listKey).contains(new JsonPrimitive(value));
    }

    JsonObject mealJson(Backend.Req r, JsonObject m) {
        int id = m.get("id").getAsInt();
        JsonObject h = hospital(m.get("hospital").getAsInt());
        String category = r.q("category_name") != null ? r.q("category_name")
                : m.getAsJsonArray("categories").size() > 0 ? m.getAsJsonArray("categories").get(0).getAsString() : "";
        return o("id", id, "url", r.url("api/set-meals/" + id + "/"), "name", s(m, "name"),
                "description", s(m, "description"), "price", m.get("price").getAsBigDecimal(),
                "init_price", m.get("init_price").getAsBigDecimal(), "fit_gender", s(m, "fit_gender"),
                "fit_people", m.get("fit_people"), "tags", m.get("tags"), "category", category, "level", s(m, "level"),
                "hospital", r.url("api/hospitals/" + h.get("id").getAsInt() + "/"), "hospital_id", h.get("id"),
                "hospital_name", s(h, "name"), "hospital_icon", r.url("media/hospital-logo-" + h.get("id").getAsInt() + ".png"),
                "order_count", m.get("order_count"), "cover", r.url("media/set-meal-" + id + ".png"),
                "is_digital_report", m.get("is_digital_report"),
                "city_card_setmeal_url", r.url("api/set-meals/" + id + "/"));
    }

    private JsonObject mealDetail(Backend.Req r, JsonObject m) {
        JsonObject out = mealJson(r, m);
        JsonObject h = hospital(m.get("hospital").getAsInt());
        String dates = r.url("api/set-meals/" + m.get("id").getAsInt() + "/allow_book_dates/");
        out.addProperty("allow_book_dates", dates);
        out.add("items", items(m));
        out.add("remark", m.get("remark"));
        out.add("hospitals", a(o("id", h.get("id"), "name", s(h, "name"), "url", r.url("api/hospitals/" + h.get("id").getAsInt() + "/"),
                "full_address", s(h, "address"), "allow_book_dates", dates,
                "service_cost", h.get("service_cost").getAsBigDecimal(),
                "promotion_cost", h.get("promotion_cost").getAsBigDecimal())));
        return out;
    }

    JsonArray items(JsonObject meal) {
        JsonArray items = new JsonArray();
        for (JsonElement i : meal.getAsJsonArray("items")) {
            items.add(data.getAsJsonArray("items").get(i.getAsInt()));
        }
        return items;
    }

    /** The next days from tomorrow on which the set meal's hospital examines (closed weekdays left out). */
    List<LocalDate> bookDates(JsonObject meal) {
        JsonArray closed = hospital(meal.get("hospital").getAsInt()).getAsJsonArray("closed_weekdays");
        List<LocalDate> dates = new ArrayList<>();
        for (int i = 1; i <= BOOKING_DAYS; i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            if (!closed.contains(new JsonPrimitive(d.getDayOfWeek().getValue()))) {
                dates.add(d);
            }
        }
        return dates;
    }

    /**
     * Questionnaire scoring: answers are option letters (A = best) or option numbers (0 = best); each step away
     * from the best option costs 3 points, a BMI outside 18.5-24 costs 10. The set meal recommended fits the
     * gender of answer 1 and shares the most tags with the findings.
     */
    private Object testing(Backend.Req r) {
        JsonObject result = r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("result")
                && r.json.getAsJsonObject().get("result").isJsonObject()
                ? r.json.getAsJsonObject().getAsJsonObject("result") : null;
        if (result == null) {
            throw Backend.bad("result", "请完成全部问题");
        }
        int score = 100;
        List<String> tags = new ArrayList<>();
        JsonObject rules = data.getAsJsonObject("testing");
        for (Map.Entry<String, JsonElement> e : result.entrySet()) {
            if (e.getValue().isJsonArray()) {
                JsonArray hw = e.getValue().getAsJsonArray();
                try {
                    double height = Double.parseDouble(hw.get(0).getAsString()) / 100;
                    double bmi = Double.parseDouble(hw.get(1).getAsString()) / (height * height);
                    if (bmi >= 24) {
                        tags.add("超重");
                        score -= 10;
                    } else if (bmi < 18.5) {
                        tags.add("偏瘦");
                        score -= 10;
                    }
                } catch (RuntimeException ignored) {
                    // height or weight left out: no BMI finding
                }
                continue;
            }
            if (e.getKey().equals("1") || !e.getValue().isJsonPrimitive()) {
                continue;
            }
            String answer = e.getValue().getAsString().trim();
            int step = answer.matches("\\d+") ? Integer.parseInt(answer)
                    : answer.matches("[A-Za-z]") ? Character.toUpperCase(answer.charAt(0)) - 'A' : 0;
            score -= 3 * step;
            JsonElement tag = rules.getAsJsonObject("question_tags").get(e.getKey());
            if (step >= 2 && tag != null && !tags.contains(tag.getAsString())) {
                tags.add(tag.getAsString());
            }
        }
        score = Math.max(0, Math.min(100, score));
        String first = result.has("1") && result.get("1").isJsonPrimitive() ? result.get("1").getAsString() : "";
        String gender = first.contains("女") || first.equalsIgnoreCase("female") ? "female" : "male";
        JsonObject best = null;
        int bestShared = -1;
        for (JsonElement e : data.getAsJsonArray("set_meals")) {
            JsonObject m = e.getAsJsonObject();
            String fit = s(m, "fit_gender");
            if (!fit.equals("general") && !fit.equals(gender) && !(gender.equals("female") && fit.endsWith("_female"))) {
                continue;
            }
            int shared = 0;
            for (JsonElement t : m.getAsJsonArray("tags")) {
                shared += tags.contains(t.getAsString()) ? 1 : 0;
            }
            if (shared > bestShared) {
                best = m;
                bestShared = shared;
            }
        }
        JsonArray bands = rules.getAsJsonArray("bands");
        JsonObject band = bands.get(bands.size() - 1).getAsJsonObject();
        for (JsonElement e : bands) {
            if (score >= e.getAsJsonObject().get("min").getAsInt()) {
                band = e.getAsJsonObject();
                break;
            }
        }
        JsonObject meal = mealJson(r, best);
        return o("score", String.valueOf(score), "general_commend", s(band, "general_commend"),
                "life_advice", s(band, "life_advice"), "tags", Accounts.strings(tags),
                "set_meal_info", o("url", meal.get("url"), "name", meal.get("name"), "price", meal.get("price"),
                        "hospital_icon", meal.get("hospital_icon"), "tags", meal.get("tags")));
    }

    // ---------------------------------------------------------------------------------------------- experts

    private JsonObject author(Backend.Req r, JsonObject e) {
        int id = e.get("id").getAsInt();
        return o("id", id, "name", s(e, "name"), "title", s(e, "title"), "avatar", r.url("media/expert-" + id + ".png"),
                "hospital_name", s(hospital(e.get("hospital").getAsInt()), "name"), "description", s(e, "description"),
                "url", r.url("api/experts/" + id + "/"));
    }

    private JsonObject resource(Backend.Req r, JsonObject res) {
        int id = res.get("id").getAsInt();
        boolean video = s(res, "type").equals("video");
        String page = r.url("pages/resources/" + id + "/");
        return o("id", id, "type", s(res, "type"), "title", s(res, "title"), "cover", r.url("media/resource-" + id + ".png"),
                "date", s(res, "date"), "view_count", res.get("view_count").getAsInt() + extraViews.getOrDefault(id, 0),
                "web_url", page, "simple_web_url", page + "?simple=1", "url", page,
                "desc_article", s(res, "desc"), "desc_video", video ? s(res, "desc") : "",
                "video", video ? o("url", r.url("media/video-" + id + ".mp4"), "duration", s(res, "duration"))
                        : o("url", "", "duration", ""));
    }

    private List<JsonElement> resources(Backend.Req r, int expert) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("resources")) {
            JsonObject res = e.getAsJsonObject();
            if ((expert < 0 || res.get("expert").getAsInt() == expert)
                    && (r.q("type") == null || r.q("type").equals(s(res, "type")))
                    && (r.q("is_recommend") == null || res.get("is_recommend").getAsBoolean())
                    && (r.q("is_chosen") == null || res.get("is_chosen").getAsBoolean())) {
                out.add(o("resource", resource(r, res), "author", author(r, expert(res.get("expert").getAsInt())),
                        "picture", r.url("media/resource-" + res.get("id").getAsInt() + ".png")));
            }
        }
        return out;
    }

    /** Experts with their newest article (slot 0) and video (slot 1). */
    private Object experts(Backend.Req r) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("experts")) {
            JsonObject author = author(r, e.getAsJsonObject());
            JsonArray slots = new JsonArray();
            for (String type : new String[]{"article", "video"}) {
                for (JsonElement res : data.getAsJsonArray("resources")) {
                    JsonObject x = res.getAsJsonObject();
                    if (x.get("expert").getAsInt() == author.get("id").getAsInt() && s(x, "type").equals(type)) {
                        slots.add(o("resource", resource(r, x)));
                        break;
                    }
                }
            }
            author.add("expert_resources", slots);
            out.add(author);
        }
        return Backend.page(r, out);
    }

    private Object expertDetail(Backend.Req r, JsonObject e) {
        JsonObject out = author(r, e);
        int id = e.get("id").getAsInt();
        for (String type : new String[]{"article", "video"}) {
            JsonArray list = new JsonArray();
            for (JsonElement res : data.getAsJsonArray("resources")) {
                JsonObject x = res.getAsJsonObject();
                if (x.get("expert").getAsInt() == id && s(x, "type").equals(type)) {
                    list.add(o("resource", resource(r, x), "picture", r.url("media/resource-" + x.get("id").getAsInt() + ".png")));
                }
            }
            out.add("expert_" + type + "s", list);
            out.addProperty("expert_" + type + "s_count", list.size());
            out.addProperty("more_" + type + "_url", r.url("api/experts/" + id + "/resources/?type=" + type));
        }
        return out;
    }

    // ---------------------------------------------------------------------------------------------- activities

    private List<JsonElement> activities(Backend.Req r) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("activities")) {
            JsonObject x = e.getAsJsonObject();
            int id = x.get("id").getAsInt();
            String type = s(x, "target_type");
            String target = type.equals("set_meal") ? r.url("api/set-meals/" + x.get("target").getAsInt() + "/")
                    : type.equals("hospital") ? r.url("api/hospitals/" + x.get("target").getAsInt() + "/")
                    : r.url("pages/activities/" + id + "/");
            out.add(o("id", id, "title", s(x, "title"), "cover", r.url("media/activity-" + id + ".png"),
                    "target_type", type, "target_url", target));
        }
        return out;
    }

    // ---------------------------------------------------------------------------------------------- files, pages

    static final byte[] PDF = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n")
            .getBytes(StandardCharsets.ISO_8859_1);

    private Object media(String name) {
        if (name.startsWith("uploads/")) {
            Backend.Upload u = b.orders.upload(name.substring("uploads/".length()));
            if (u == null) {
                throw Backend.notFound();
            }
            return new Backend.Resp(200, u.type, u.data);
        }
        if (name.endsWith(".png")) {
            return new Backend.Resp(200, "image/png", png(name));
        }
        if (name.endsWith(".pdf")) {
            return new Backend.Resp(200, "application/pdf", PDF);
        }
        if (name.endsWith(".mp4") || name.endsWith(".apk")) {
            return new Backend.Resp(200, "application/octet-stream", ("placeholder " + name).getBytes(StandardCharsets.UTF_8));
        }
        throw Backend.notFound();
    }

    /** A solid square in a colour taken from the name. */
    byte[] png(String name) {
        return images.computeIfAbsent(name, n -> {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((n.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    img.setRGB(x, y, c.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    /** Web pages the app opens in a WebView: a title and a paragraph. Reading an article counts a view. */
    private Object page(String kind, String idText) {
        String title;
        String text;
        int id = idText == null ? 0 : Integer.parseInt(idText);
        if (kind.equals("resources")) {
            JsonObject res = byId(data.getAsJsonArray("resources"), id);
            extraViews.merge(id, 1, Integer::sum);
            title = s(res, "title");
            text = s(res, "desc");
        } else if (kind.equals("activities")) {
            JsonObject act = byId(data.getAsJsonArray("activities"), id);
            title = s(act, "title");
            text = s(act, "text");
        } else if (kind.equals("hospitals")) {
            JsonObject h = hospital(id);
            title = s(h, "name");
            text = s(h, "brief_intro");
        } else if (data.getAsJsonObject("pages").has(kind)) {
            JsonObject p = data.getAsJsonObject("pages").getAsJsonObject(kind);
            title = s(p, "title");
            text = s(p, "text");
        } else {
            throw Backend.notFound();
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        return new Backend.Resp(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}

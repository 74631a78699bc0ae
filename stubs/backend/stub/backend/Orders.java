/* Part of the backend stand-in (see Backend): orders, vouchers, city cards and reports. */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;

import static stub.backend.Backend.a;
import static stub.backend.Backend.bad;
import static stub.backend.Backend.o;
import static stub.backend.Catalog.s;

/**
 * Orders and their life cycle, payment channel choice, vouchers, city cards, invoices, health reports and the
 * cloud-storage upload they rest on.
 *
 * Status codes as the clients read them: 0 unpaid (closed as 1 after 30 minutes), 103 paid and booked, 1 closed,
 * 302 cancelled and refunded, 308 refund asked (cancellable), 200 examined, 204 examined and rated, 500 absent.
 * Paying happens in the payment SDK, which answers "unpaid" here; only a full balance payment pays an order.
 */
final class Orders {
    private static final long PAY_WINDOW_SECONDS = 30 * 60;
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final List<Integer> BOOKED = Arrays.asList(100, 103, 303);
    private static final List<Integer> DELETABLE = Arrays.asList(0, 1, 102, 204, 205, 302, 306, 307, 401, 500);

    static final class Order {
        int id;
        String orderId;
        Accounts.User user;
        JsonObject meal;
        JsonObject hospital;
        int status;
        String userName, phone, identity, gender, address, region, reportWay;
        Integer age;
        boolean married;
        LocalDate bookAt;
        LocalDateTime createdAt = LocalDateTime.now();
        BigDecimal price, initPrice, serviceCost, promotionCost, cut = BigDecimal.ZERO, needPay;
        BigDecimal paidByBalance = BigDecimal.ZERO;
        String channel1, channel2;
        int origin;
        Integer cityCard;
        Voucher voucher;
        boolean evaluated;
        JsonObject evaluation;
        JsonObject invoice;
        Report report;
    }

    static final class Voucher {
        int id;
        Accounts.User owner;
        String code;
        BigDecimal mount, cut;
        LocalDate start, end;
        JsonArray hospitals, meals;
        boolean used;

        int status() {
            LocalDate today = LocalDate.now();
            return start != null && today.isBefore(start) ? -1 : end != null && today.isAfter(end) ? 1 : 0;
        }
    }

    static final class Report {
        int id;
        Accounts.User owner;
        String name, hospitalName = "", physicalAt = "", setMealName = "", source, reportWay;
        final List<String[]> files = new ArrayList<>(); // id, key, mime type
        LocalDateTime updatedAt = LocalDateTime.now();
        JsonObject printRequest;
    }

    private final Backend b;
    private int nextId;
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, Voucher> vouchers = new LinkedHashMap<>();
    private final Set<String> exchangedCodes = new HashSet<>();
    private final Map<Integer, Accounts.User> cardOwners = new HashMap<>();
    private final Set<Integer> usedCards = new HashSet<>();
    private final Map<Integer, Report> reports = new LinkedHashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private final Map<String, Backend.Upload> uploads = new HashMap<>();

    Orders(Backend b) {
        this.b = b;
        b.route("GET", "api/physical/orders/", (r, m) -> list(r));
        b.route("POST", "api/physical/orders/", (r, m) -> create(r));
        b.route("GET", "api/physical/orders/(\\d+)/", (r, m) -> order(r, orderOf(r, m)));
        b.route("DELETE", "api/physical/orders/(\\d+)/", (r, m) -> delete(orderOf(r, m)));
        b.route("POST", "api/physical/orders/(\\d+)/([a-z-]+)/", (r, m) -> action(r, orderOf(r, m), m.group(2)));
        b.route("GET", "api/invoiceinfos/type_and_content_choices/", (r, m) -> {
            r.user();
            return b.catalog.data.get("invoice_choices");
        });
        b.route("GET", "api/vouchers/", (r, m) -> {
            List<JsonElement> list = new ArrayList<>();
            for (Voucher v : myVouchers(r.user())) {
                list.add(voucher(r, v));
            }
            return Backend.page(r, list);
        });
        b.route("GET", "api/vouchers/(\\d+)/", (r, m) -> voucherRules(voucherOf(r, m)));
        b.route("POST", "api/vouchers/usable/", (r, m) -> usable(r));
        b.route("POST", "api/charge/exchange/", (r, m) -> exchange(r));
        b.route("GET", "api/city-cards/", (r, m) -> {
            Accounts.User u = r.user();
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : b.catalog.data.getAsJsonArray("city_cards")) {
                if (cardOwners.get(e.getAsJsonObject().get("id").getAsInt()) == u) {
                    list.add(card(r, e.getAsJsonObject()));
                }
            }
            return Backend.page(r, list);
        });
        b.route("POST", "api/city-cards/bind/", (r, m) -> bindCard(r));
        b.route("GET", "api/city-cards/(\\d+)/", (r, m) -> cardHospitals(r, cardOf(r, m)));
        b.route("GET", "api/city-cards/(\\d+)/hospitals/(\\d+)/set-meals/", (r, m) -> {
            JsonArray meals = cardOf(r, m).getAsJsonArray("set_meals");
            int hospital = Integer.parseInt(m.group(2));
            return Backend.page(r, b.catalog.meals(r, s -> s.get("hospital").getAsInt() == hospital
                    && meals.contains(s.get("id")), false));
        });
        b.route("GET", "api/physical/reports/", (r, m) -> Backend.page(r, reportList(r)));
        b.route("GET", "api/physical/check-reports/", (r, m) -> Backend.page(r, reportList(r)));
        b.route("POST", "api/physical/reports/check_name/", (r, m) -> checkName(r));
        b.route("GET", "api/physical/reports/upload_token/", (r, m) -> {
            r.user();
            // the storage SDK reads the token as "access key:signature:url-safe base64 of the policy"
            String policy = o("scope", "reports", "deadline", System.currentTimeMillis() / 1000 + 3600).toString();
            // The middle part is a random hex string, not a signature over the policy, and the
            // deadline written into the policy is never checked: storageUpload accepts a token
            // only because it was recorded in uploadTokens, whereas a real storage service checks
            // the signature and refuses a policy past its deadline.
            String token = "stand-in:" + UUID.randomUUID().toString().replace("-", "") + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            uploadTokens.add(token);
            return o("key", "reports/" + UUID.randomUUID().toString().replace("-", ""), "uptoken", token);
        });
        b.route("GET", "api/physical/reports/(\\d+)/", (r, m) -> report(r, reportOf(r, m)));
        b.route("PUT", "api/physical/reports/(\\d+)/", (r, m) -> updateReport(r, reportOf(r, m)));
        b.route("DELETE", "api/physical/reports/(\\d+)/", (r, m) -> {
            reports.remove(reportOf(r, m).id);
            return Backend.noContent();
        });
        b.route("POST", "api/physical/reports/(\\d+)/delete-files/", (r, m) -> deleteFiles(r, reportOf(r, m)));
        b.route("POST", "api/physical/reports/(\\d+)/apply-print/", (r, m) -> {
            Report rep = reportOf(r, m);
            rep.printRequest = o("receiver", r.p("receiver"), "mobile_phone", r.p("mobile_phone"),
                    "region", r.p("region"), "address", r.p("address"));
            return Backend.created(report(r, rep));
        });
        b.route("GET", "api/physical/reports/(\\d+)/abnormal/", (r, m) ->
                "1".equals(reportOf(r, m).source) ? b.catalog.data.get("abnormal_items") : new JsonArray());
        b.route("POST", "", (r, m) -> storageUpload(r));
    }

    void reset() {
        nextId = 0;
        orders.clear();
        vouchers.clear();
        exchangedCodes.clear();
        cardOwners.clear();
        usedCards.clear();
        reports.clear();
        uploadTokens.clear();
        uploads.clear();
    }

    Backend.Upload upload(String key) {
        return uploads.get(key);
    }

    // ---------------------------------------------------------------------------------------------- orders

    private Order orderOf(Backend.Req r, Matcher m) {
        Accounts.User u = r.user();
        Order o = orders.get(Integer.parseInt(m.group(1)));
        if (o == null || o.user != u) {
            throw Backend.notFound();
        }
        expire(o);
        return o;
    }

    /** An unpaid order closes when its payment window has passed; its voucher comes back. */
    private void expire(Order o) {
        if (o.status == 0 && payWindowLeft(o) < 0) {
            o.status = 1;
            release(o);
        }
    }

    private long payWindowLeft(Order o) {
        return PAY_WINDOW_SECONDS - ChronoUnit.SECONDS.between(o.createdAt, LocalDateTime.now());
    }

    private void release(Order o) {
        if (o.voucher != null) {
            o.voucher.used = false;
        }
        if (o.cityCard != null) {
            usedCards.remove(o.cityCard);
        }
    }

    private Object list(Backend.Req r) {
        Accounts.User u = r.user();
        String filter = r.q("status") != null ? r.q("status") : r.q("statuses");
        Set<String> wanted = filter == null ? null : new HashSet<>(Arrays.asList(filter.split("[,|]")));
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) {
            expire(o);
            if (o.user == u && (wanted == null || wanted.contains(String.valueOf(o.status)))) {
                mine.add(0, o);
            }
        }
        List<JsonElement> out = new ArrayList<>();
        mine.forEach(o -> out.add(order(r, o)));
        return Backend.page(r, out);
    }

    /** The user's paid orders still to be examined (home page reminder). */
    JsonArray upcoming(Backend.Req r, Accounts.User u) {
        JsonArray out = new JsonArray();
        for (Order o : orders.values()) {
            if (o.user == u && BOOKED.contains(o.status)) {
                out.add(order(r, o));
            }
        }
        return out;
    }

    private Object create(Backend.Req r) {
        Accounts.User u = r.user();
        Order o = new Order();
        o.user = u;
        try {
            o.meal = b.catalog.meal(Integer.parseInt(r.p("set_meal_id")));
        } catch (RuntimeException e) {
            throw bad("set_meal_id", "套餐不存在");
        }
        o.hospital = b.catalog.hospital(o.meal.get("hospital").getAsInt());
        if (r.p("hospital_id") != null && !r.p("hospital_id").equals(o.hospital.get("id").getAsString())) {
            throw bad("hospital_id", "该医院没有此套餐");
        }
        try {
            String[] ymd = r.p("book_physical_at").split("-");
            o.bookAt = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        } catch (RuntimeException e) {
            throw bad("book_physical_at", "请选择体检日期");
        }
        if (!b.catalog.bookDates(o.meal).contains(o.bookAt)) {
            throw bad("book_physical_at", "该日期不可预约");
        }
        person(r, o);
        o.reportWay = r.p("get_report_way") == null ? "0" : r.p("get_report_way");
        o.price = o.meal.get("price").getAsBigDecimal();
        o.initPrice = o.meal.get("init_price").getAsBigDecimal();
        o.serviceCost = o.hospital.get("service_cost").getAsBigDecimal();
        o.promotionCost = o.hospital.get("promotion_cost").getAsBigDecimal();
        BigDecimal total = o.price.add(o.serviceCost).subtract(o.promotionCost);
        if ("7".equals(r.p("origin"))) {
            JsonObject card = myCard(u, r.p("city_card_id"));
            if (card == null || usedCards.contains(card.get("id").getAsInt())) {
                throw bad("city_card_id", "城市卡不可用");
            }
            if (LocalDate.parse(s(card, "end_at")).isBefore(LocalDate.now())) {
                throw bad("city_card_id", "城市卡已过期");
            }
            if (!card.getAsJsonArray("set_meals").contains(o.meal.get("id"))) {
                throw bad("city_card_id", "城市卡不含此套餐");
            }
            o.origin = 7;
            o.cityCard = card.get("id").getAsInt();
            total = BigDecimal.ZERO;
        } else if (r.p("reduction_code") != null && !r.p("reduction_code").isEmpty()) {
            Voucher v = null;
            for (Voucher x : myVouchers(u)) {
                if (x.code.equals(r.p("reduction_code"))) {
                    v = x;
                }
            }
            if (v == null || v.status() != 0 || !inScope(v, o.meal) || total.compareTo(v.mount) < 0) {
                throw bad("reduction_code", "代金券不可用");
            }
            o.voucher = v;
            o.cut = v.cut;
            total = total.subtract(v.cut).max(BigDecimal.ZERO);
        }
        o.needPay = total;
        o.status = total.signum() == 0 ? 103 : 0;
        o.id = ++nextId;
        o.orderId = o.createdAt.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", o.id);
        if (o.voucher != null) {
            o.voucher.used = true;
        }
        if (o.cityCard != null) {
            usedCards.add(o.cityCard);
        }
        orders.put(o.id, o);
        return Backend.created(order(r, o));
    }

    /** Who is examined: v1/v2 send the person, v3 may leave it for add_examination_info_url. */
    private void person(Backend.Req r, Order o) {
        o.userName = r.p("user_name") == null ? "" : r.p("user_name");
        o.phone = r.p("mobile_phone") == null ? "" : r.p("mobile_phone");
        o.identity = r.p("identity") == null ? "" : r.p("identity");
        if (!o.phone.isEmpty() && !o.phone.matches("1\\d{10}")) {
            throw bad("mobile_phone", "请输入正确的手机号码");
        }
        LocalDate born = Accounts.birth(o.identity);
        if (!o.identity.isEmpty() && born == null) {
            throw bad("identity", "身份证号码格式错误");
        }
        String gender = r.p("gender");
        if (born != null) {
            gender = (o.identity.charAt(16) - '0') % 2 == 1 ? "male" : "female";
            o.age = java.time.Period.between(born, LocalDate.now()).getYears();
        } else if (r.p("age") != null && r.p("age").matches("\\d+")) {
            o.age = Integer.parseInt(r.p("age"));
        }
        String fit = s(o.meal, "fit_gender");
        if (gender != null && !fit.equals("general") && !fit.startsWith(gender)
                && !(gender.equals("female") && fit.endsWith("_female"))) {
            throw bad("gender", "该套餐不适合此性别的体检人");
        }
        o.gender = gender != null && !gender.isEmpty() ? gender : fit.equals("general") ? "" : fit.replaceAll(".*_", "");
        o.married = "true".equalsIgnoreCase(r.p("is_married"));
        o.address = r.p("address") == null ? "" : r.p("address");
        o.region = r.p("region");
    }

    private JsonObject order(Backend.Req r, Order o) {
        String self = "api/physical/orders/" + o.id + "/";
        int hospitalId = o.hospital.get("id").getAsInt();
        boolean cancellable = o.status == 0 || BOOKED.contains(o.status);
        String payText = o.origin == 7 ? "城市卡" : channelText(o.channel1, o.channel2);
        JsonObject hospital = o("id", hospitalId, "url", r.url("api/hospitals/" + hospitalId + "/"),
                "name", s(o.hospital, "name"), "full_address", s(o.hospital, "address"),
                "latitude", s(o.hospital, "latitude"), "longitude", s(o.hospital, "longitude"));
        return o("url", r.url(self), "id", o.id, "order_id", o.orderId, "status", o.status, "status_reason", "",
                "set_meal", r.url("api/set-meals/" + o.meal.get("id").getAsInt() + "/"), "set_meal_id", o.meal.get("id"),
                "set_meal_name", s(o.meal, "name"), "set_meal_description", s(o.meal, "description"),
                "fit_gender", s(o.meal, "fit_gender"), "user_name", o.userName, "gender", o.gender, "age", o.age,
                "identity", o.identity, "is_married", o.married, "mobile_phone", o.phone, "address", o.address,
                "region", b.accounts.region(o.region), "book_physical_at", o.bookAt.toString(),
                "orders_at", o.createdAt.format(MINUTES), "order_at", o.createdAt.format(MINUTES),
                "price", o.price, "init_price", o.initPrice, "service_cost", o.serviceCost,
                "promotion_cost", o.promotionCost, "cut_price", o.cut, "need_pay_fee", o.needPay,
                "balance", o.user.balance, "user_balance", o.user.balance, "fee_of_channel1", o.paidByBalance,
                "advance_pay_channel1", o.channel1, "advance_pay_channel2", o.channel2,
                "pay_way_text", payText, "pay_channel_type", payText, "is_city_card", o.origin == 7, "origin", o.origin,
                "close_time_interval", o.status == 0 ? payWindowLeft(o) : -1,
                "cancel_latest_time_interval", Math.max(0, ChronoUnit.SECONDS.between(LocalDateTime.now(), o.bookAt.atStartOfDay())),
                "days", ChronoUnit.DAYS.between(LocalDate.now(), o.bookAt), "get_report_way", o.reportWay,
                "report_url", o.report == null ? "" : r.url("api/physical/reports/" + o.report.id + "/"),
                "hospital", hospital, "hospital_name", s(o.hospital, "name"),
                "latitude", s(o.hospital, "latitude"), "longitude", s(o.hospital, "longitude"),
                "items", b.catalog.items(o.meal), "remark", o.meal.get("remark"),
                "invoice_amount", o.needPay, "invoice_info", o.invoice, "is_evaluated", o.evaluated, "evaluation", o.evaluation,
                "cancel_url", cancellable ? r.url(self + "cancel/") : "",
                "update_pay_channel_url", r.url(self + "update-pay-channel/"),
                "apply_invoice_info", r.url(self + "apply-invoice/"),
                "complete_physical_url", r.url(self + "complete-physical/"),
                "cancel_refund_url", r.url(self + "cancel-refund/"), "unphysical_url", r.url(self + "unphysical/"),
                "refund_url", r.url(self + "refund/"), "add_examination_info_url", r.url(self + "add-examination-info/"),
                "evaluate_url", r.url(self + "evaluate/"));
    }

    private static String channelText(String c1, String c2) {
        String t = channelName(c1);
        return c2 == null ? t : t + "+" + channelName(c2);
    }

    private static String channelName(String c) {
        return c == null ? "" : c.equals("BALANCE") ? "余额支付" : c.equals("WX") ? "微信支付" : c.equals("ALI") ? "支付宝支付" : c;
    }

    private Object delete(Order o) {
        if (!DELETABLE.contains(o.status)) {
            throw bad(null, "订单当前状态不能删除");
        }
        release(o);
        orders.remove(o.id);
        return Backend.noContent();
    }

    private Object action(Backend.Req r, Order o, String action) {
        switch (action) {
            case "cancel":
                if (o.status == 0) {
                    o.status = 1;
                } else if (BOOKED.contains(o.status)) {
                    o.user.balance = o.user.balance.add(o.paidByBalance);
                    o.status = 302;
                } else {
                    throw bad(null, "订单当前状态不能取消");
                }
                release(o);
                break;
            case "refund":
                need(o, BOOKED.contains(o.status), "订单当前状态不能申请退款");
                o.status = 308;
                break;
            case "cancel-refund":
                need(o, o.status == 308 || o.status == 309, "订单没有待审核的退款");
                o.status = 103;
                break;
            case "complete-physical":
                need(o, BOOKED.contains(o.status), "订单当前状态不能完成体检");
                o.status = 200;
                o.report = examReport(o);
                b.accounts.credit(o.user, Accounts.EXAM_REWARD, "exam_reward");
                break;
            case "unphysical":
                // booked, or marked examined but not rated yet (the app offers it there too)
                need(o, BOOKED.contains(o.status) || (o.status >= 200 && o.status <= 210), "订单当前状态不能标记未体检");
                o.status = 500;
                break;
            case "add-examination-info":
                need(o, o.status == 0 || BOOKED.contains(o.status), "订单当前状态不能修改体检人");
                if (r.p("user_name") == null || r.p("user_name").isEmpty()) {
                    throw bad("user_name", "请填写体检人姓名");
                }
                person(r, o);
                break;
            case "evaluate":
                return evaluate(r, o);
            case "update-pay-channel":
                return pay(r, o);
            case "apply-invoice":
                return invoice(r, o);
            default:
                throw Backend.notFound();
        }
        return order(r, o);
    }

    private static void need(Order o, boolean ok, String message) {
        if (!ok) {
            throw bad(null, message);
        }
    }

    private Object evaluate(Backend.Req r, Order o) {
        need(o, o.status >= 200 && o.status <= 210 && !o.evaluated, "订单当前状态不能评价");
        for (String f : new String[]{"environment", "service"}) {
            if (r.p(f) == null || !r.p(f).matches("[1-5]")) {
                throw bad(f, "请为体检" + (f.equals("service") ? "服务" : "环境") + "打分");
            }
        }
        if (r.p("content") != null && r.p("content").length() > 500) {
            throw bad("content", "评价内容不能超过500字");
        }
        JsonArray tags;
        try {
            tags = r.p("tags") == null ? new JsonArray() : Backend.GSON.fromJson(r.p("tags"), JsonArray.class);
        } catch (RuntimeException e) {
            throw bad("tags", "标签应为字符串数组");
        }
        o.evaluated = true;
        o.status = 204;
        o.evaluation = o("environment", Integer.parseInt(r.p("environment")), "service", Integer.parseInt(r.p("service")),
                "content", r.p("content") == null ? "" : r.p("content"), "tags", tags);
        return Backend.created(o.evaluation);
    }

    /** A bill for the chosen channels; the balance alone pays at once, other channels leave it unpaid. */
    private Object pay(Backend.Req r, Order o) {
        need(o, o.status == 0, "订单当前状态不能支付");
        String c1 = r.p("advance_pay_channel1");
        String c2 = r.p("advance_pay_channel2");
        List<String> channels = Arrays.asList("BALANCE", "WX", "ALI");
        if (c1 == null || !channels.contains(c1)) {
            throw bad("advance_pay_channel1", "“" + c1 + "” 不是合法选项。");
        }
        if (c2 != null && (c2.isEmpty() || c2.equals("null"))) {
            c2 = null;
        }
        if (c2 != null && (!c1.equals("BALANCE") || c2.equals("BALANCE") || !channels.contains(c2))) {
            throw bad("advance_pay_channel2", "“" + c2 + "” 不是合法选项。");
        }
        BigDecimal left = o.needPay;
        if (c1.equals("BALANCE") && c2 == null) {
            if (o.user.balance.compareTo(o.needPay) < 0) {
                throw bad("advance_pay_channel1", "余额不足");
            }
            o.user.balance = o.user.balance.subtract(o.needPay);
            o.paidByBalance = o.needPay;
            o.status = 103;
            left = BigDecimal.ZERO;
        } else if (c1.equals("BALANCE")) {
            left = o.needPay.subtract(o.user.balance.min(o.needPay));
        }
        o.channel1 = c1;
        o.channel2 = c2;
        return o("bill_no", o.orderId + String.format("%03d", new java.util.Random().nextInt(1000)),
                "title", s(o.meal, "name"), "total_fee", left, "channel", c2 != null ? c2 : c1);
    }

    private Object invoice(Backend.Req r, Order o) {
        need(o, BOOKED.contains(o.status) || (o.status >= 200 && o.status <= 210), "订单当前状态不能申请发票");
        need(o, o.invoice == null, "该订单已申请发票");
        JsonObject express = r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("express_record")
                ? r.json.getAsJsonObject().getAsJsonObject("express_record") : null;
        String receiver = express != null ? str(express, "receiver") : r.p("receiver");
        String phone = express != null ? str(express, "mobile_phone") : r.p("mobile_phone");
        String address = express != null ? str(express, "address") : r.p("address");
        for (String f : new String[]{"title", "content", "type"}) {
            if (r.p(f) == null || r.p(f).isEmpty()) {
                throw bad(f, "请填写完整的发票信息");
            }
        }
        if (receiver == null || receiver.isEmpty() || phone == null || phone.isEmpty() || address == null || address.isEmpty()) {
            throw bad("address", "请填写完整的收件信息");
        }
        o.invoice = o("title", r.p("title"), "content", r.p("content"), "type", r.p("type"),
                "express_record", o("receiver", receiver, "mobile_phone", phone, "address", address,
                        "created_at", LocalDateTime.now().format(MINUTES), "express_company", "", "express_num", ""));
        return Backend.created(o.invoice);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    // ---------------------------------------------------------------------------------------------- vouchers

    /** The new user's voucher pack from the catalogue; the register answer shows it as "reduction". */
    JsonObject newUserVouchers(Accounts.User u) {
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonElement e : b.catalog.data.getAsJsonArray("new_user_vouchers")) {
            JsonObject x = e.getAsJsonObject();
            Voucher v = addVoucher(u, "XR" + (nextId + 1) + u.id, x);
            v.end = LocalDate.now().plusDays(x.get("days").getAsInt());
            total += v.cut.intValue();
            list.add(o("mount_price", v.mount.intValue(), "cut_price", v.cut.intValue()));
        }
        return o("total", total, "list", list);
    }

    private Voucher addVoucher(Accounts.User u, String code, JsonObject x) {
        Voucher v = new Voucher();
        v.id = ++nextId;
        v.owner = u;
        v.code = code;
        v.mount = x.get("mount_price").getAsBigDecimal();
        v.cut = x.get("cut_price").getAsBigDecimal();
        v.start = x.has("start_at") && !x.get("start_at").isJsonNull() ? LocalDate.parse(s(x, "start_at")) : null;
        v.end = x.has("end_at") ? LocalDate.parse(s(x, "end_at")) : null;
        v.hospitals = x.has("hospitals") ? x.getAsJsonArray("hospitals") : new JsonArray();
        v.meals = x.has("set_meals") ? x.getAsJsonArray("set_meals") : new JsonArray();
        vouchers.put(v.id, v);
        return v;
    }

    private List<Voucher> myVouchers(Accounts.User u) {
        List<Voucher> list = new ArrayList<>();
        for (Voucher v : vouchers.values()) {
            if (v.owner == u && !v.used) {
                list.add(v);
            }
        }
        return list;
    }

    private Voucher voucherOf(Backend.Req r, Matcher m) {
        Accounts.User u = r.user();
        Voucher v = vouchers.get(Integer.parseInt(m.group(1)));
        if (v == null || v.owner != u) {
            throw Backend.notFound();
        }
        return v;
    }

    private static boolean inScope(Voucher v, JsonObject meal) {
        return (v.hospitals.size() == 0 || v.hospitals.contains(meal.get("hospital")))
                && (v.meals.size() == 0 || v.meals.contains(meal.get("id")));
    }

    private JsonObject voucher(Backend.Req r, Voucher v) {
        return o("id", v.id, "url", r.url("api/vouchers/" + v.id + "/"), "code", v.code, "status", v.status(),
                "is_limit_hospital", v.hospitals.size() > 0, "start_at", v.start == null ? null : v.start.toString(),
                "end_at", v.end == null ? null : v.end.toString(), "mount_price", v.mount, "cut_price", v.cut);
    }

    private Object voucherRules(Voucher v) {
        JsonArray hospitals = new JsonArray();
        v.hospitals.forEach(h -> hospitals.add(s(b.catalog.hospital(h.getAsInt()), "name")));
        JsonArray meals = new JsonArray();
        v.meals.forEach(m -> meals.add(s(b.catalog.meal(m.getAsInt()), "name")));
        return o("start_at", v.start == null ? null : v.start.toString(), "hospitals", hospitals, "setmeals", meals);
    }

    private Object usable(Backend.Req r) {
        Accounts.User u = r.user();
        JsonObject meal;
        try {
            meal = b.catalog.meal(Integer.parseInt(r.p("set_meal_id")));
        } catch (RuntimeException e) {
            throw bad("set_meal_id", "套餐不存在");
        }
        List<JsonElement> list = new ArrayList<>();
        for (Voucher v : myVouchers(u)) {
            JsonObject j = voucher(r, v);
            j.addProperty("is_usable_for_scope", inScope(v, meal) && (r.p("hospital_id") == null
                    || meal.get("hospital").getAsString().equals(r.p("hospital_id"))));
            list.add(j);
        }
        JsonArray results = new JsonArray();
        list.forEach(results::add);
        return o("count", list.size(), "results", results);
    }

    private Object exchange(Backend.Req r) {
        Accounts.User u = r.user();
        String code = r.p("code");
        for (JsonElement e : b.catalog.data.getAsJsonArray("vouchers")) {
            if (s(e.getAsJsonObject(), "code").equals(code)) {
                if (!exchangedCodes.add(code)) {
                    throw bad("code", "该兑换码已被使用");
                }
                return Backend.created(voucher(r, addVoucher(u, code, e.getAsJsonObject())));
            }
        }
        throw bad("code", "兑换码无效");
    }

    // ---------------------------------------------------------------------------------------------- city cards

    private JsonObject myCard(Accounts.User u, String id) {
        for (JsonElement e : b.catalog.data.getAsJsonArray("city_cards")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsString().equals(id) && cardOwners.get(c.get("id").getAsInt()) == u) {
                return c;
            }
        }
        return null;
    }

    private JsonObject cardOf(Backend.Req r, Matcher m) {
        JsonObject c = myCard(r.user(), m.group(1));
        if (c == null) {
            throw Backend.notFound();
        }
        return c;
    }

    private JsonObject card(Backend.Req r, JsonObject c) {
        int id = c.get("id").getAsInt();
        boolean outOfDate = LocalDate.parse(s(c, "end_at")).isBefore(LocalDate.now());
        boolean used = usedCards.contains(id);
        return o("id", id, "url", r.url("api/city-cards/" + id + "/"), "name", s(c, "name"), "card_num", s(c, "card_num"),
                "area", s(c, "area"), "end_at", s(c, "end_at"), "is_used", used, "is_out_date", outOfDate,
                "status", used ? 1 : outOfDate ? 2 : 0);
    }

    private Object bindCard(Backend.Req r) {
        Accounts.User u = r.user();
        for (JsonElement e : b.catalog.data.getAsJsonArray("city_cards")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "card_num").equals(r.p("card_num"))) {
                if (!s(c, "card_pwd").equals(r.p("card_pwd"))) {
                    break;
                }
                if (cardOwners.containsKey(c.get("id").getAsInt())) {
                    throw bad("card_num", "该卡已被绑定");
                }
                cardOwners.put(c.get("id").getAsInt(), u);
                return Backend.created(card(r, c));
            }
        }
        throw bad("card_pwd", "卡号或密码错误");
    }

    /** The hospitals whose set meals the card covers; each hospital's set_meals lists only those. */
    private Object cardHospitals(Backend.Req r, JsonObject card) {
        int id = card.get("id").getAsInt();
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement h : b.catalog.data.getAsJsonArray("hospitals")) {
            JsonElement hid = h.getAsJsonObject().get("id");
            for (JsonElement m : card.getAsJsonArray("set_meals")) {
                if (b.catalog.meal(m.getAsInt()).get("hospital").equals(hid)) {
                    JsonObject j = b.catalog.hospitalJson(r, h.getAsJsonObject());
                    j.addProperty("set_meals", r.url("api/city-cards/" + id + "/hospitals/" + hid + "/set-meals/"));
                    out.add(j);
                    break;
                }
            }
        }
        return Backend.page(r, out);
    }

    // ---------------------------------------------------------------------------------------------- reports

    private Report newReport(Accounts.User u, String name, String source) {
        Report rep = new Report();
        rep.id = ++nextId;
        rep.owner = u;
        rep.name = name;
        rep.source = source;
        rep.reportWay = source;
        reports.put(rep.id, rep);
        return rep;
    }

    /** The examined order's report, "imported from the exam", with the hospital's PDF. */
    private Report examReport(Order o) {
        Report rep = newReport(o.user, o.userName.isEmpty() ? o.user.name : o.userName, "1");
        rep.hospitalName = s(o.hospital, "name");
        rep.physicalAt = o.bookAt.toString();
        rep.setMealName = s(o.meal, "name");
        String key = "reports/" + o.orderId + ".pdf";
        uploads.put(key, new Backend.Upload(o.orderId + ".pdf", "application/pdf", Catalog.PDF));
        rep.files.add(new String[]{String.valueOf(++nextId), key, "application/pdf"});
        return rep;
    }

    private Report reportOf(Backend.Req r, Matcher m) {
        Accounts.User u = r.user();
        Report rep = reports.get(Integer.parseInt(m.group(1)));
        if (rep == null || rep.owner != u) {
            throw Backend.notFound();
        }
        return rep;
    }

    private List<JsonElement> reportList(Backend.Req r) {
        Accounts.User u = r.user();
        List<JsonElement> out = new ArrayList<>();
        for (Report rep : reports.values()) {
            if (rep.owner == u) {
                out.add(0, report(r, rep));
            }
        }
        return out;
    }

    private JsonObject report(Backend.Req r, Report rep) {
        String self = "api/physical/reports/" + rep.id + "/";
        JsonArray files = new JsonArray();
        JsonArray pics = new JsonArray();
        for (String[] f : rep.files) {
            String url = r.url("media/uploads/" + f[1]);
            files.add(o("id", Integer.parseInt(f[0]), "key", f[1], "mime_type", f[2], "file_url", url));
            pics.add(o("id", Integer.parseInt(f[0]), "pic", url));
        }
        String updated = rep.updatedAt.format(MINUTES);
        return o("url", r.url(self), "id", rep.id, "name", rep.name, "real_name", rep.name,
                "hospital_name", rep.hospitalName, "physical_at", rep.physicalAt, "set_meal_name", rep.setMealName,
                "source", rep.source, "get_report_way", rep.reportWay, "updated_at", updated, "update_at", updated,
                "files", files, "pics", pics, "report_url", files.size() > 0 ? files.get(0).getAsJsonObject().get("file_url") : "",
                "pics_delete_url", r.url(self + "delete-files/"), "file_delete_url", r.url(self + "delete-files/"),
                "apply_print_report_url", r.url(self + "apply-print/"), "has_apply_print_report", rep.printRequest != null,
                "abnormal_url", r.url(self + "abnormal/"));
    }

    private Object checkName(Backend.Req r) {
        Accounts.User u = r.user();
        String name = r.p("name");
        if (name == null || name.isEmpty()) {
            throw bad("name", "请填写档案名");
        }
        for (Report rep : reports.values()) {
            if (rep.owner == u && rep.name.equals(name)) {
                throw bad("name", "不能有相同的档案名");
            }
        }
        return Backend.created(report(r, newReport(u, name, "0")));
    }

    /** Replaces the report's details and file list; files are matched by key, new keys must be uploaded. */
    private Object updateReport(Backend.Req r, Report rep) {
        JsonObject body = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        List<String[]> files = new ArrayList<>();
        if (body.has("files") && body.get("files").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("files")) {
                String key = str(e.getAsJsonObject(), "key");
                String[] old = null;
                for (String[] f : rep.files) {
                    old = f[1].equals(key) ? f : old;
                }
                if (old == null && uploads.get(key) == null) {
                    throw bad("files", "文件未上传：" + key);
                }
                String type = str(e.getAsJsonObject(), "mime_type");
                files.add(old != null ? old : new String[]{String.valueOf(++nextId), key,
                        type != null && !type.isEmpty() ? type : uploads.get(key).type});
            }
            rep.files.clear();
            rep.files.addAll(files);
        }
        rep.name = r.p("real_name") != null ? r.p("real_name") : rep.name;
        rep.hospitalName = r.p("hospital_name") != null ? r.p("hospital_name") : rep.hospitalName;
        rep.physicalAt = r.p("physical_at") != null ? r.p("physical_at") : rep.physicalAt;
        rep.updatedAt = LocalDateTime.now();
        return report(r, rep);
    }

    private Object deleteFiles(Backend.Req r, Report rep) {
        String ids = r.p("pic_ids") != null ? r.p("pic_ids") : r.p("file_ids") != null ? r.p("file_ids") : "";
        List<String> gone = Arrays.asList(ids.split("\\s*,\\s*"));
        rep.files.removeIf(f -> gone.contains(f[0]));
        rep.updatedAt = LocalDateTime.now();
        return report(r, rep);
    }

    /** The cloud storage's form upload: token, key and file; the file is then served under media/uploads/. */
    private Object storageUpload(Backend.Req r) {
        String token = r.p("token");
        if (token == null || !uploadTokens.contains(token)) {
            return new Backend.Resp(401, o("error", "bad token"));
        }
        Backend.Upload file = r.files.get("file");
        if (file == null) {
            return new Backend.Resp(400, o("error", "file is empty"));
        }
        String key = r.p("key") != null && !r.p("key").isEmpty() ? r.p("key") : UUID.randomUUID().toString();
        String type = file.type.equals("application/octet-stream") && file.name.toLowerCase().endsWith(".jpg") ? "image/jpeg" : file.type;
        uploads.put(key, new Backend.Upload(file.name, type, file.data));
        String hash;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(file.data)) {
                sb.append(String.format("%02x", x));
            }
            hash = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return o("key", key, "hash", hash, "etag", hash, "fsize", file.data.length, "mime_type", type);
    }
}

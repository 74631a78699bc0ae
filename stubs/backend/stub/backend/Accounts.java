/* Part of the backend stand-in (see Backend): its accounts and the inviters' rewards. */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;

import static stub.backend.Backend.a;
import static stub.backend.Backend.bad;
import static stub.backend.Backend.o;

/** Users, tokens, SMS codes and captchas, profiles, contacts, feedback, top-up codes, the invitation pages. */
final class Accounts {
    static final String BAD_LOGIN = "无法使用提供的认证信息登录。";
    static final String REGISTER_REWARD = "邀请注册奖励";
    static final String EXAM_REWARD = "邀请体检奖励";
    private static final long SMS_VALID_MS = 10 * 60 * 1000L;
    private static final long SMS_INTERVAL_MS = 60 * 1000L;

    static final class User {
        int id;
        String phone;
        String password;
        String token;
        String hxPassword;
        String nickname;
        String name = "";
        String identity = "";
        String gender = "";
        Integer age;
        boolean married;
        String address = "";
        String region;
        String company;
        boolean inviter;
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal reward = BigDecimal.ZERO;
        Contact self;
        User invitedBy;
        final List<Reward> rewards = new ArrayList<>();
    }

    /** A line of an inviter's reward account: a credit by the rule or a withdrawal (negative). */
    static final class Reward {
        String type;
        BigDecimal amount;
        LocalDateTime at = LocalDateTime.now();
    }

    static final class Contact {
        int id;
        User owner;
        boolean isSelf;
        String name = "";
        String identity = "";
        String phone = "";
        String gender = "";
        Integer age;
        boolean married;
        String address = "";
        String region;
        String province = "";
        String city = "";
        String area = "";
    }

    private static final class Sms {
        String code;
        long sentAt;
    }

    private final Backend b;
    private final Random random = new Random();
    private int nextId;
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<Integer, Contact> contacts = new LinkedHashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String[]> captchas = new HashMap<>();
    private final List<String[]> feedbacks = new ArrayList<>();
    private final Set<String> usedChargeCodes = new HashSet<>();

    Accounts(Backend b) {
        this.b = b;
        b.route("POST", "api/api-token-auth/", (r, m) -> loginBody(r, passwordLogin(r.p("username"), r.p("password"))));
        b.route("POST", "api/account/login/", (r, m) -> loginBody(r, passwordLogin(r.p("mobile_phone"), r.p("password"))));
        b.route("POST", "api/account/code-login/", (r, m) -> loginBody(r, codeLogin(r)));
        b.route("POST", "api/account/enterprise-login/", (r, m) -> loginBody(r, enterpriseLogin(r)));
        b.route("POST", "api/account/register/", (r, m) -> register(r, true));
        b.route("POST", "api/account/code-register/", (r, m) -> register(r, false));
        b.route("POST", "api/account/rest-password/", (r, m) -> resetPassword(r));
        b.route("POST", "api/account/user/verify-password/", (r, m) -> {
            checkOldPassword(r.user(), r.p("old_password"));
            return o();
        });
        b.route("POST", "api/account/user/change-password/", (r, m) -> changePassword(r));
        b.route("POST", "api/account/user/change-mobile-phone/", (r, m) -> changePhone(r));
        b.route("POST", "api/sms/get-code/", (r, m) -> sendCode(r));
        b.route("POST", "api/sms/get-code-with-captcha/", (r, m) -> sendCodeWithCaptcha(r));
        b.route("GET", "api/captcha/refresh/", (r, m) -> newCaptcha(r, null));
        b.route("GET", "api/account/user/profile/", (r, m) -> profile(r, r.user()));
        b.route("PUT", "api/account/user/profile/", (r, m) -> updateProfile(r));
        b.route("PATCH", "api/account/user/profile/", (r, m) -> updateProfile(r));
        b.route("GET", "api/contacts/", (r, m) -> listContacts(r));
        b.route("POST", "api/contacts/", (r, m) -> createContact(r));
        b.route("GET", "api/contacts/(\\d+)/", (r, m) -> contact(r, contactOf(r, m)));
        b.route("PUT", "api/contacts/(\\d+)/", (r, m) -> updateContact(r, contactOf(r, m)));
        b.route("PATCH", "api/contacts/(\\d+)/", (r, m) -> updateContact(r, contactOf(r, m)));
        b.route("DELETE", "api/contacts/(\\d+)/", (r, m) -> deleteContact(contactOf(r, m)));
        b.route("POST", "api/feedbacks/", (r, m) -> feedback(r));
        b.route("POST", "api/charge-codes/use/", (r, m) -> useChargeCode(r));
        b.route("GET", "api/inviter/guide/", (r, m) -> guide(r));
        b.route("GET", "api/inviter/reward/", (r, m) -> reward(r));
        b.route("GET", "api/inviter/reward/details/", (r, m) -> rewardDetails(r));
        b.route("POST", "api/inviter/withdraw/", (r, m) -> withdraw(r));
    }

    void reset() {
        nextId = 0;
        byPhone.clear();
        byToken.clear();
        contacts.clear();
        sms.clear();
        captchas.clear();
        feedbacks.clear();
        usedChargeCodes.clear();
    }

    // ---------------------------------------------------------------------------------------------- test calls

    String smsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    String captchaCode(String token) {
        String[] c = captchas.get(token);
        return c == null ? null : c[0];
    }

    String userToken(String phone, String password) {
        User u = byPhone.get(phone);
        if (u == null) {
            u = createUser(phone, password);
        }
        return u.token;
    }

    User byToken(String token) {
        return byToken.get(token);
    }

    // ---------------------------------------------------------------------------------------------- login

    private User createUser(String phone, String password) {
        User u = new User();
        u.id = ++nextId;
        u.phone = phone;
        u.password = password;
        u.token = hex(40);
        u.hxPassword = hex(12);
        u.nickname = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        u.inviter = inviterEntry("mobile_phone", phone) != null;
        byPhone.put(phone, u);
        byToken.put(u.token, u);
        Contact self = new Contact();
        self.id = ++nextId;
        self.owner = u;
        self.isSelf = true;
        contacts.put(self.id, self);
        u.self = self;
        return u;
    }

    private JsonObject loginBody(Backend.Req r, User u) {
        return o("token", u.token, "hx_username", "hx" + u.phone, "hx_password", u.hxPassword,
                "mobile_phone", u.phone, "nickname", u.nickname, "company_name", u.company,
                "avatar", r.url("media/avatar-" + u.id + ".png"));
    }

    private User passwordLogin(String phone, String password) {
        User u = phone == null ? null : byPhone.get(phone);
        if (u == null || u.password == null || !u.password.equals(password)) {
            throw bad(null, BAD_LOGIN);
        }
        return u;
    }

    private User codeLogin(Backend.Req r) {
        String phone = phone(r);
        checkCode(phone, r.p("code"));
        User u = byPhone.get(phone);
        if (u == null) {
            throw bad("mobile_phone", "此手机号未注册");
        }
        return u;
    }

    /** Staff quick login: the SMS code logs in (registering a new number); a staff number joins its company. */
    private User enterpriseLogin(Backend.Req r) {
        String phone = phone(r);
        String employee = r.p("employee_id");
        JsonObject company = null;
        if (employee != null && !employee.isEmpty()) {
            for (JsonElement c : b.catalog.data.getAsJsonArray("companies")) {
                if (c.getAsJsonObject().getAsJsonArray("employees").contains(new JsonPrimitive(employee))) {
                    company = c.getAsJsonObject();
                }
            }
            if (company == null) {
                throw bad("employee_id", "员工编号不存在");
            }
        }
        checkCode(phone, r.p("code"));
        User u = byPhone.get(phone);
        if (u == null) {
            u = createUser(phone, null);
        }
        if (company != null) {
            u.company = company.get("name").getAsString();
        }
        return u;
    }

    private Object register(Backend.Req r, boolean withPassword) {
        String phone = phone(r);
        if (byPhone.containsKey(phone)) {
            throw bad("mobile_phone", "此手机号已注册");
        }
        String password = null;
        if (withPassword) {
            password = newPassword(r);
        }
        String companyName = null;
        String companyCode = r.p("company_code");
        if (companyCode != null && !companyCode.isEmpty()) {
            for (JsonElement c : b.catalog.data.getAsJsonArray("companies")) {
                if (companyCode.equals(c.getAsJsonObject().get("code").getAsString())) {
                    companyName = c.getAsJsonObject().get("name").getAsString();
                }
            }
            if (companyName == null) {
                throw bad("company_code", "企业编码不存在");
            }
        }
        User inviter = null;
        String inviterCode = r.p("inviter_code");
        if (inviterCode != null && !inviterCode.isEmpty()) {
            JsonObject entry = inviterEntry("code", inviterCode);
            inviter = entry == null ? null : byPhone.get(entry.get("mobile_phone").getAsString());
            if (inviter == null) {
                throw bad("inviter_code", "邀请码不存在");
            }
        }
        checkCode(phone, r.p("code"));
        User u = createUser(phone, password);
        u.company = companyName;
        u.invitedBy = inviter;
        credit(u, REGISTER_REWARD, "register_reward");
        JsonObject body = loginBody(r, u);
        body.add("reduction", b.orders.newUserVouchers(u));
        return Backend.created(body);
    }

    private Object resetPassword(Backend.Req r) {
        String phone = phone(r);
        User u = byPhone.get(phone);
        if (u == null) {
            throw bad("mobile_phone", "此手机号未注册");
        }
        String password = newPassword(r);
        checkCode(phone, r.p("code"));
        u.password = password;
        return o("mobile_phone", phone);
    }

    private void checkOldPassword(User u, String old) {
        if (u.password == null || !u.password.equals(old)) {
            throw bad("old_password", "原密码错误");
        }
    }

    private Object changePassword(Backend.Req r) {
        User u = r.user();
        checkOldPassword(u, r.p("old_password"));
        u.password = newPassword(r);
        return o("mobile_phone", u.phone);
    }

    private Object changePhone(Backend.Req r) {
        User u = r.user();
        String phone = phone(r);
        if (byPhone.containsKey(phone)) {
            throw bad("mobile_phone", "此手机号已注册");
        }
        checkCode(phone, r.p("code"));
        byPhone.remove(u.phone);
        u.phone = phone;
        byPhone.put(phone, u);
        return o("mobile_phone", phone);
    }

    private String newPassword(Backend.Req r) {
        String password = r.p("password");
        if (password == null || password.length() < 6) {
            throw bad("password", "密码至少6位");
        }
        if (!password.equals(r.p("re_password"))) {
            throw bad("re_password", "两次输入的密码不一致");
        }
        return password;
    }

    static String phone(Backend.Req r) {
        String phone = r.p("mobile_phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw bad("mobile_phone", "请输入正确的手机号码");
        }
        return phone;
    }

    // ---------------------------------------------------------------------------------------------- SMS, captcha

    private void checkCode(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null || code == null || !s.code.equals(code) || System.currentTimeMillis() - s.sentAt > SMS_VALID_MS) {
            throw bad("code", "验证码错误");
        }
        sms.remove(phone);
    }

    private void send(String phone) {
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1000000));
        s.sentAt = System.currentTimeMillis();
        sms.put(phone, s);
    }

    /** A second code for the same number within a minute asks for the picture captcha first. */
    private Object sendCode(Backend.Req r) {
        String phone = phone(r);
        String purpose = r.p("purpose");
        boolean known = byPhone.containsKey(phone);
        if (("register".equals(purpose) || "change_mobile_phone".equals(purpose)) && known) {
            throw bad("mobile_phone", "此手机号已注册");
        }
        // account_login may go to a new number: the staff quick login registers it
        if ("reset_password".equals(purpose) && !known) {
            throw bad("mobile_phone", "此手机号未注册");
        }
        Sms last = sms.get(phone);
        if (last != null && System.currentTimeMillis() - last.sentAt < SMS_INTERVAL_MS) {
            return o("status", 403, "content", newCaptcha(r, phone));
        }
        send(phone);
        return o("status", 200, "content", null);
    }

    private Object sendCodeWithCaptcha(Backend.Req r) {
        String phone = phone(r);
        String[] c = captchas.remove(r.p("captcha_token") == null ? "" : r.p("captcha_token"));
        if (c == null || !c[0].equalsIgnoreCase(r.p("captcha_code") == null ? "" : r.p("captcha_code"))) {
            return o("status", 400, "content", newCaptcha(r, phone));
        }
        send(phone);
        return o("status", 200, "content", null);
    }

    private JsonObject newCaptcha(Backend.Req r, String phone) {
        String token = hex(32);
        captchas.put(token, new String[]{String.format("%04d", random.nextInt(10000)), phone});
        return o("captcha_token", token, "captcha_url", r.url("media/captcha-" + token + ".png"));
    }

    // ---------------------------------------------------------------------------------------------- profile

    JsonObject region(String code) {
        JsonObject found = code == null ? null : b.catalog.region(code);
        return found == null ? o("name", "", "number", "") : o("name", found.get("name").getAsString(), "number", code);
    }

    private JsonObject profile(Backend.Req r, User u) {
        return o("url", r.url("api/account/user/profile/"), "name", u.name, "age", u.age, "gender", u.gender,
                "is_married", u.married, "identity", u.identity, "mobile_phone", u.phone, "balance", u.balance,
                "address", u.address, "region", region(u.region), "avatar", r.url("media/avatar-" + u.id + ".png"),
                "nickname", u.nickname, "company_name", u.company, "is_inviter", u.inviter);
    }

    /** v1 reads name[0]+age[0]+identity[0] of a 400, so a failed edit carries all three keys. */
    private Object updateProfile(Backend.Req r) {
        User u = r.user();
        Person p = new Person(u.self, u);
        try {
            p.read(r, false);
        } catch (Backend.Fail f) {
            for (String key : new String[]{"name", "age", "identity"}) {
                if (!f.body.has(key)) {
                    f.body.add(key, a(""));
                }
            }
            throw f;
        }
        p.apply();
        return profile(r, u);
    }

    /** Reads and checks person fields (a profile or a contact); nothing is stored until apply(). */
    private final class Person {
        final Contact c;
        final User u;
        String name, identity, phone, gender, address, region, province, city, area;
        Integer age;
        Boolean married;

        Person(Contact c, User u) {
            this.c = c;
            this.u = u;
        }

        void read(Backend.Req r, boolean create) {
            name = r.p("name");
            if ((create && name == null) || (name != null && name.isEmpty())) {
                throw bad("name", "该字段不能为空。");
            }
            identity = r.p("identity");
            if (create && identity == null) {
                throw bad("identity", "该字段不能为空。");
            }
            if (identity != null && !identity.isEmpty() && birth(identity) == null) {
                throw bad("identity", "身份证号码格式错误");
            }
            phone = r.p("mobile_phone");
            if (phone != null && !phone.isEmpty() && !phone.matches("1\\d{10}")) {
                throw bad("mobile_phone", "请输入正确的手机号码");
            }
            String ageText = r.p("age");
            if (ageText != null && !ageText.isEmpty()) {
                try {
                    age = Integer.parseInt(ageText);
                } catch (NumberFormatException e) {
                    throw bad("age", "请填写合法的整数值。");
                }
                if (age < 0 || age > 150) {
                    throw bad("age", "请填写合法的年龄。");
                }
            }
            gender = r.p("gender");
            if (gender != null && !gender.isEmpty() && !gender.equals("male") && !gender.equals("female")) {
                throw bad("gender", "“" + gender + "” 不是合法选项。");
            }
            String m = r.p("is_married");
            married = m == null || m.isEmpty() ? null : Boolean.valueOf("true".equalsIgnoreCase(m) || "1".equals(m));
            address = r.p("address");
            String reg = r.p("region");
            region = reg != null && b.catalog.region(reg) != null ? reg : null;
            province = r.p("province");
            city = r.p("city");
            area = r.p("area");
        }

        void apply() {
            if (identity != null) {
                LocalDate born = birth(identity);
                if (born != null && age == null) {
                    age = Period.between(born, LocalDate.now()).getYears();
                }
                if (born != null && (gender == null || gender.isEmpty())) {
                    gender = (identity.charAt(16) - '0') % 2 == 1 ? "male" : "female";
                }
            }
            if (u != null) {
                u.name = pick(name, u.name);
                u.identity = pick(identity, u.identity);
                u.gender = pick(gender, u.gender);
                u.address = pick(address, u.address);
                u.region = region != null ? region : u.region;
                u.age = age != null ? age : u.age;
                u.married = married != null ? married : u.married;
            } else {
                c.name = pick(name, c.name);
                c.identity = pick(identity, c.identity);
                c.phone = pick(phone, c.phone);
                c.gender = pick(gender, c.gender);
                c.address = pick(address, c.address);
                c.province = pick(province, c.province);
                c.city = pick(city, c.city);
                c.area = pick(area, c.area);
                c.region = region != null ? region : c.region;
                c.age = age != null ? age : c.age;
                c.married = married != null ? married : c.married;
            }
        }
    }

    private static String pick(String given, String old) {
        return given != null ? given : old;
    }

    /** Birth date of an 18-character ID number with a valid check digit, else null. */
    static LocalDate birth(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            return null;
        }
        try {
            LocalDate d = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return d.isAfter(LocalDate.now()) ? null : d;
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------------------------------------- contacts

    private Contact contactOf(Backend.Req r, Matcher m) {
        User u = r.user();
        Contact c = contacts.get(Integer.parseInt(m.group(1)));
        if (c == null || c.owner != u) {
            throw Backend.notFound();
        }
        return c;
    }

    private JsonObject contact(Backend.Req r, Contact c) {
        User u = c.owner;
        boolean s = c.isSelf;
        return o("url", r.url("api/contacts/" + c.id + "/"), "id", c.id, "is_self", s,
                "name", s ? u.name : c.name, "age", s ? u.age : c.age, "gender", s ? u.gender : c.gender,
                "identity", s ? u.identity : c.identity, "is_married", s ? u.married : c.married,
                "mobile_phone", s ? u.phone : c.phone, "address", s ? u.address : c.address,
                "region", region(s ? u.region : c.region), "province", c.province, "city", c.city, "area", c.area);
    }

    private Object listContacts(Backend.Req r) {
        User u = r.user();
        List<JsonElement> list = new ArrayList<>();
        for (Contact c : contacts.values()) {
            if (c.owner == u) {
                list.add(contact(r, c));
            }
        }
        return Backend.page(r, list);
    }

    private Object createContact(Backend.Req r) {
        User u = r.user();
        Contact c = new Contact();
        c.owner = u;
        Person p = new Person(c, null);
        p.read(r, true);
        for (Contact other : contacts.values()) {
            if (other.owner == u && !other.isSelf && other.identity.equalsIgnoreCase(p.identity)) {
                throw bad("identity", "该身份证号已添加");
            }
        }
        p.apply();
        c.id = ++nextId;
        contacts.put(c.id, c);
        return Backend.created(contact(r, c));
    }

    private Object updateContact(Backend.Req r, Contact c) {
        Person p = c.isSelf ? new Person(c, c.owner) : new Person(c, null);
        p.read(r, false);
        p.apply();
        if (c.isSelf && p.phone != null && !p.phone.isEmpty() && !p.phone.equals(c.owner.phone)) {
            throw bad("mobile_phone", "本人手机号请在账号设置中修改");
        }
        return contact(r, c);
    }

    private Object deleteContact(Contact c) {
        if (c.isSelf) {
            throw new Backend.Fail(403, o("detail", "不能删除本人。", "errors", a("不能删除本人。")));
        }
        contacts.remove(c.id);
        return Backend.noContent();
    }

    // ---------------------------------------------------------------------------------------------- the rest

    private Object feedback(Backend.Req r) {
        User u = r.user();
        String content = r.p("content");
        if (content == null || content.isEmpty()) {
            throw bad("content", "请填写反馈内容");
        }
        if (content.length() > 500) {
            throw bad("content", "反馈内容不能超过500字");
        }
        feedbacks.add(new String[]{u.phone, content});
        return Backend.created(o("id", feedbacks.size(), "content", content));
    }

    private Object useChargeCode(Backend.Req r) {
        User u = r.user();
        String code = r.p("code");
        for (JsonElement e : b.catalog.data.getAsJsonArray("recharge_codes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("code").getAsString().equals(code)) {
                if (!usedChargeCodes.add(code)) {
                    throw bad("code", "该充值码已被使用");
                }
                BigDecimal amount = c.get("amount").getAsBigDecimal();
                u.balance = u.balance.add(amount);
                return o("amount", amount, "balance", u.balance);
            }
        }
        throw bad("code", "充值码无效");
    }

    private Object guide(Backend.Req r) {
        User u = r.user();
        return o("name", u.name.isEmpty() ? u.nickname : u.name, "hospital_name", u.company == null ? "" : u.company,
                "inviter_qr_code", r.url("media/inviter-qr-" + u.id + ".png"),
                "register_qr_code", r.url("media/register-qr-" + u.id + ".png"),
                "inviter_rule_url", r.url("pages/inviter-rule/"),
                "inviter_reward_info_url", r.url("api/inviter/reward/"));
    }

    /** The catalogue's inviter whose key (mobile_phone or code) has the value, else null. */
    private JsonObject inviterEntry(String key, String value) {
        for (JsonElement e : b.catalog.data.getAsJsonObject("inviter_rule").getAsJsonArray("inviters")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rule's amount (ruleKey) to the inviter of the user, if the user registered under one. */
    void credit(User u, String type, String ruleKey) {
        if (u.invitedBy != null) {
            book(u.invitedBy, type, b.catalog.data.getAsJsonObject("inviter_rule").get(ruleKey).getAsBigDecimal());
        }
    }

    private void book(User u, String type, BigDecimal amount) {
        Reward x = new Reward();
        x.type = type;
        x.amount = amount;
        u.rewards.add(x);
        u.reward = u.reward.add(amount);
    }

    /** The sums of the credits by kind; the balance is what withdrawals left of them. */
    private Object reward(Backend.Req r) {
        User u = r.user();
        BigDecimal registerReward = BigDecimal.ZERO;
        BigDecimal examReward = BigDecimal.ZERO;
        int registers = 0;
        int exams = 0;
        for (Reward x : u.rewards) {
            if (x.type.equals(REGISTER_REWARD)) {
                registers++;
                registerReward = registerReward.add(x.amount);
            } else if (x.type.equals(EXAM_REWARD)) {
                exams++;
                examReward = examReward.add(x.amount);
            }
        }
        return o("reward_balance", u.reward, "freeze_balance", BigDecimal.ZERO, "total_reward", registerReward.add(examReward),
                "total_invite_reward", examReward, "total_invite_order", exams, "total_register", registers,
                "total_register_reward", registerReward, "withdraw_url", r.url("api/inviter/withdraw/"),
                "reward_detail_url", r.url("api/inviter/reward/details/"));
    }

    private Object rewardDetails(Backend.Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (Reward x : r.user().rewards) {
            list.add(0, o("operate_type", x.type, "amount", (x.amount.signum() > 0 ? "+" : "") + Backend.money(x.amount),
                    "operate_at", x.at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
        }
        return Backend.page(r, list);
    }

    private Object withdraw(Backend.Req r) {
        User u = r.user();
        for (String f : new String[]{"bank_card_id", "bank_name", "bank_card_name", "withdraw_amount"}) {
            if (r.p(f) == null || r.p(f).isEmpty()) {
                throw bad(f, "请填写完整的提现信息");
            }
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.p("withdraw_amount"));
        } catch (NumberFormatException e) {
            throw bad("withdraw_amount", "请输入正确的金额");
        }
        if (amount.signum() <= 0 || amount.compareTo(u.reward) > 0) {
            throw bad("withdraw_amount", "可提现金额不足");
        }
        book(u, "提现", amount.negate());
        return Backend.created(o("withdraw_amount", amount, "reward_balance", u.reward));
    }

    private String hex(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }

    static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}

package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The member centre (data/member.json): the signed-in account's grade, points and the day's tasks, the daily sign-in
 * (once a day, its points growing with the days signed in a row) with the day's almanac card, the points detail, the
 * member tasks done elsewhere in the app (a share, a service: their points up to the task's times a day), and the
 * friends an account invited. Points, grades and invites are the Mine routes' (data/mine.json); each change of the
 * points is kept with the account. Grades go by points, so the experience a task gives is its points.
 */
final class MemberRoutes {

    /** the sign-in's member task type */
    private static final int SIGN = 1;
    private static final int PAGE_SIZE = 20;
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    private static final String MONTHS = "正二三四五六七八九十冬腊";
    private static final String WEEKDAYS = "一二三四五六日";

    private MemberRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("user_mumber/numberCenter", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                JSONObject data = new JSONObject();
                data.put("rst", center(MineRoutes.signedIn(request), MineRoutes.seed(), seed()));
                return data;
            }
        });
        StubServer.ROUTES.put("user_mumber/sign", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                Store.Account account = MineRoutes.signedIn(request);
                JSONObject seed = seed();
                int days;
                int bonus;
                synchronized (account) {
                    if (doneToday(account, SIGN) > 0) {
                        throw new StubServer.ApiError(52008, "今天已经签过到了");
                    }
                    days = serialDays(account) + 1;
                    bonus = signPoints(seed, days);
                    MineRoutes.addPoints(account, SIGN, task(seed, SIGN).getString("name"), bonus, MineRoutes.seed());
                }
                JSONObject data = new JSONObject();
                data.put("serialdays", days);
                data.put("signIntegral", bonus);
                data.put("signExperience", bonus);
                data.put("signCommonInfo", almanac(LocalDate.now(), seed));
                return data;
            }
        });
        StubServer.ROUTES.put("user_mumber/pointdetail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                // newest first; start: the id of the previous page's last change
                Store.Account account = MineRoutes.signedIn(request);
                Long start = number(request, "start");
                long size = size(request);
                List<Store.PointChange> changes = account.pointChanges;
                JSONArray list = new JSONArray();
                for (int i = changes.size() - 1; i >= 0 && list.size() < size; i--) {
                    Store.PointChange change = changes.get(i);
                    if (start == null || change.id < start) {
                        JSONObject item = new JSONObject();
                        item.put("id", change.id);
                        item.put("name", change.name);
                        item.put("integral", change.points);
                        item.put("created_at", change.time);
                        list.add(item);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("list", list);
                return data;
            }
        });
        StubServer.ROUTES.put("user_mumber/doTask", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                Store.Account account = MineRoutes.signedIn(request);
                Long type = number(request, "memberType");
                JSONObject task = type == null || type == SIGN ? null : task(seed(), type.intValue());
                if (task == null) {
                    throw new StubServer.ApiError(1, "任务不存在");
                }
                JSONObject data = new JSONObject();
                synchronized (account) {
                    // the day's times used up: done, without points
                    if (doneToday(account, type.intValue()) >= task.getIntValue("frequency")) {
                        return data;
                    }
                    int bonus = task.getIntValue("integral");
                    MineRoutes.addPoints(account, type.intValue(), task.getString("name"), bonus, MineRoutes.seed());
                    JSONObject notify = new JSONObject();
                    notify.put("name", task.getString("name"));
                    notify.put("integral", bonus);
                    notify.put("experience", bonus);
                    notify.put("frequency", task.getIntValue("frequency"));
                    data.put("score_notify", notify);
                }
                return data;
            }
        });
        StubServer.ROUTES.put("account/invitedCount", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                JSONObject data = new JSONObject();
                data.put("invited_count", MineRoutes.invitees(MineRoutes.signedIn(request)).size());
                return data;
            }
        });
        StubServer.ROUTES.put("account/invitedList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                // the latest first; start: the invite time of the previous page's last friend
                List<Store.Account> invitees = MineRoutes.invitees(MineRoutes.signedIn(request));
                invitees.sort((a, b) -> Long.compare(b.invitedAt, a.invitedAt));
                Long start = number(request, "start");
                long size = size(request);
                JSONArray list = new JSONArray();
                for (Store.Account invitee : invitees) {
                    if (list.size() < size && (start == null || invitee.invitedAt < start)) {
                        JSONObject item = new JSONObject();
                        item.put("nick_name", invitee.nickName);
                        item.put("invite_time", invitee.invitedAt);
                        item.put("phone_number", invitee.phone == null ? "" : invitee.phone.replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2"));
                        list.add(item);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("invitees", list);
                return data;
            }
        });
    }

    /** MemberBean.rst: the account, its grade (mine.json's grades by points) and the day's tasks */
    private static JSONObject center(Store.Account account, JSONObject mine, JSONObject seed) {
        int points = MineRoutes.points(account, mine);
        JSONArray grades = mine.getJSONArray("grades");
        int grade = 0;
        for (int i = 0; i < grades.size(); i++) {
            grade = points >= grades.getJSONObject(i).getIntValue("from") ? i : grade;
        }
        boolean full = grade == grades.size() - 1;
        int from = grades.getJSONObject(grade).getIntValue("from");
        JSONObject rst = new JSONObject();
        rst.put("id", account.id);
        rst.put("nick_name", account.nickName);
        rst.put("image_url", account.portrait == null ? "" : account.portrait);
        rst.put("mobile", account.phone);
        rst.put("total_integral", points);
        rst.put("shopping_switch", mine.getJSONObject("app_feature").getBooleanValue("jfsc"));
        rst.put("grade_swtich", seed.getIntValue("grade_switch"));
        rst.put("grade_h5_url", seed.getString("grade_url"));
        rst.put("cur_grade", grade + 1);
        rst.put("cur_grade_name", grades.getJSONObject(grade).getString("name"));
        rst.put("is_full_level", full ? 1 : 0);
        rst.put("cur_sub_experience", points - from);
        rst.put("total_sub_experience", full ? points - from : grades.getJSONObject(grade + 1).getIntValue("from") - from);
        if (!full) {
            rst.put("next_grade_name", grades.getJSONObject(grade + 1).getString("name"));
        }
        JSONArray tasks = new JSONArray();
        for (Object item : seed.getJSONArray("tasks")) {
            JSONObject task = (JSONObject) item;
            int type = task.getIntValue("member_task_type");
            int done = doneToday(account, type);
            // the sign-in: the points of today's, or of the next one
            int bonus = type == SIGN ? signPoints(seed, serialDays(account) + (done > 0 ? 0 : 1)) : task.getIntValue("integral");
            task.put("integral", bonus);
            task.put("experience", bonus);
            task.put("finish_times", done);
            task.put("completed", done >= task.getIntValue("frequency") ? 1 : 0);
            tasks.add(task);
        }
        rst.put("user_task_list", tasks);
        return rst;
    }

    private static JSONObject task(JSONObject seed, int type) {
        for (Object item : seed.getJSONArray("tasks")) {
            if (((JSONObject) item).getIntValue("member_task_type") == type) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** the points of the n-th day signed in a row: the seed's list, its last for the days after */
    private static int signPoints(JSONObject seed, int days) {
        JSONArray points = seed.getJSONArray("sign_points");
        return points.getIntValue(Math.min(days, points.size()) - 1);
    }

    /** the days signed in a row up to today, or up to yesterday while today's is not done */
    private static int serialDays(Store.Account account) {
        Set<LocalDate> signed = new HashSet<>();
        for (Store.PointChange change : account.pointChanges) {
            if (change.task == SIGN) {
                signed.add(day(change.time));
            }
        }
        LocalDate day = signed.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int days = 0;
        for (; signed.contains(day); day = day.minusDays(1)) {
            days++;
        }
        return days;
    }

    private static int doneToday(Store.Account account, int task) {
        int done = 0;
        for (Store.PointChange change : account.pointChanges) {
            done += change.task == task && day(change.time).equals(LocalDate.now()) ? 1 : 0;
        }
        return done;
    }

    private static LocalDate day(long time) {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** SignedBean.signCommonInfo: the date, the lunar date and year, a holiday, and what the day suits and avoids */
    private static JSONObject almanac(LocalDate date, JSONObject seed) {
        JSONObject info = new JSONObject();
        info.put("day", String.valueOf(date.getDayOfMonth()));
        info.put("date", date.getMonthValue() + "月" + date.getDayOfMonth() + "日");
        info.put("weekday", "星期" + WEEKDAYS.charAt(date.getDayOfWeek().getValue() - 1));
        String holiday = seed.getJSONObject("holidays").getString(String.format("%02d-%02d", date.getMonthValue(), date.getDayOfMonth()));
        int[] lunar = lunar(date, seed.getJSONObject("lunar"));
        if (lunar != null) {
            String day = MONTHS.charAt(lunar[1] - 1) + "月" + dayName(lunar[2]);
            info.put("lunar", (lunar[3] == 1 ? "闰" : "") + day);
            info.put("lunar_year", "" + STEMS.charAt((lunar[0] - 4) % 10) + BRANCHES.charAt((lunar[0] - 4) % 12) + "年");
            info.put("animals_year", ANIMALS.charAt((lunar[0] - 4) % 12) + "年");
            if (holiday == null && lunar[3] == 0) {
                holiday = seed.getJSONObject("lunar_holidays").getString(day);
            }
        }
        info.put("holiday", holiday);
        // what a day suits and avoids goes by its earthly branch (the day's sexagenary number from the Julian day)
        JSONObject almanac = seed.getJSONArray("almanac").getJSONObject((int) ((date.toEpochDay() + 2440637) % 12));
        info.put("suits", almanac.getJSONArray("suits"));
        info.put("avoids", almanac.getJSONArray("avoids"));
        return info;
    }

    /**
     * The lunar date {year, month, day, 1 in a leap month} by member.json's table: from the new year "first", each
     * year's months in hex, bit (16 - month) set for a 30-day month, the low 4 bits the leap month that follows that
     * month (0: none) and bit 16 set for a 30-day leap month. Null outside the table.
     */
    private static int[] lunar(LocalDate date, JSONObject table) {
        LocalDate first = LocalDate.parse(table.getString("first"));
        long days = date.toEpochDay() - first.toEpochDay();
        JSONArray years = table.getJSONArray("years");
        for (int i = 0; i < years.size() && days >= 0; i++) {
            int info = Integer.parseInt(years.getString(i), 16);
            for (int month = 1; month <= 12; month++) {
                for (int leap = 0; leap <= (month == (info & 0xf) ? 1 : 0); leap++) {
                    int length = (info & (leap == 0 ? 0x10000 >> month : 0x10000)) != 0 ? 30 : 29;
                    if (days < length) {
                        return new int[]{first.getYear() + i, month, (int) days + 1, leap};
                    }
                    days -= length;
                }
            }
        }
        return null;
    }

    private static String dayName(int day) {
        if (day % 10 == 0) {
            return new String[]{"初十", "二十", "三十"}[day / 10 - 1];
        }
        return "" + "初十廿".charAt(day / 10) + "一二三四五六七八九".charAt(day % 10 - 1);
    }

    private static long size(StubServer.Request request) throws StubServer.ApiError {
        Long size = number(request, "size");
        return size == null || size <= 0 ? PAGE_SIZE : size;
    }

    private static Long number(StubServer.Request request, String name) throws StubServer.ApiError {
        String value = request.param(name);
        if (NewsRoutes.isEmpty(value)) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1, name + "参数错误");
        }
    }

    /** data/member.json, {files} the address its pages are served at */
    private static JSONObject seed() {
        return JSON.parseObject(NewsRoutes.expand(StubServer.data("member.json")));
    }
}

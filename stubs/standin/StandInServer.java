// Stand-in for the app's own server (the https://*.example URLs: /api/weather, /api/juhe/constellation,
// /api/juhe/joke, /api/suggestion, /api/upgrade). A small HTTP server on 127.0.0.1 that computes
// each answer from the posted form: the weather of the place and the coming days, the sign asked
// for, the app's version against the newest one it was told of (setNewestVersion). Start it and
// point the app at it: System.setProperty("zalnolio.server", StandInServer.start()).
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SplittableRandom;

public class StandInServer {
    private static HttpServer server;
    private static Integer newestCode;
    private static String newestName = "";
    private static String newestComment = "";

    static final String[] KINDS = {"晴", "多云", "阴", "小雨", "中雨", "雷阵雨", "小雪"};
    static final int[] DAY_ICONS = {0, 1, 2, 7, 8, 4, 14};
    static final int[] NIGHT_ICONS = {30, 31, 2, 7, 8, 4, 14};
    static final String[] DIR_CODES = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    static final String[] DIR_NAMES = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    static final String[] SIGNS = {"aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"};
    static final String[] COLORS = {"红色", "橙色", "黄色", "绿色", "蓝色", "紫色", "白色", "金色"};
    static final String[] ALL = {"整体运势旺盛，做事顺手，适合推进计划。", "整体运势平稳，按部就班即可。", "整体运势偏弱，凡事多留余地。"};
    static final String[] LOVE = {"感情甜蜜，适合表达心意。", "感情平稳，多些陪伴与倾听。", "感情易起小摩擦，说话宜温和。"};
    static final String[] WORK = {"工作学习效率高，思路清晰。", "工作按计划进行，少有波折。", "工作中易分心，重要事项多检查。"};
    static final String[] MONEY = {"财运不错，有意外小收获。", "财运平平，收支大致平衡。", "财运一般，消费前多比较。"};
    static final String[] HEALTH = {"精力充沛，适合运动。", "作息规律即可保持良好状态。", "注意休息，避免熬夜。"};
    static final String[] JOKES = {
            "老师问：“你为什么上课睡觉？”学生答：“因为下课要玩，没空睡。”",
            "妈妈问儿子考得怎么样，儿子说：“题目都认识我，我不认识它们。”",
            "天气预报说明天降水概率百分之五十，我决定只带半把伞。",
            "朋友说要减肥，晚饭只吃了一个苹果，外加一锅排骨。",
            "儿子问：“鱼为什么住在水里？”爸爸说：“因为岸上的房子太贵了。”",
            "闹钟响了五次，我终于起床了——把它关掉，接着睡。",
            "同事问我周末干什么了，我说在家练习了两天的躺平。",
            "我跟体重秤说好了，谁也不要为难谁。"
    };

    /**
     * Starts the server on a free port of 127.0.0.1 (once) and returns its base URL, such as
     * "http://127.0.0.1:43125".
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StandInServer::handle);
            server.start();
        }
        return baseUrl();
    }

    /**
     * The newest version the upgrade answer offers to older apps. Until it is set, no upgrade is
     * offered.
     */
    public static synchronized void setNewestVersion(int code, String name, String comment) {
        newestCode = code;
        newestName = name;
        newestComment = comment;
    }

    static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/download/")) {
                send(ex, "application/vnd.android.package-archive", ("stand-in update " + path.substring(10)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = form(ex);
            Object answer;
            if (path.equals("/api/weather")) answer = weather(form.get("flags"), Double.parseDouble(form.get("lat")), Double.parseDouble(form.get("lon")));
            else if (path.equals("/api/juhe/constellation")) answer = constellation(form.get("consName"), form.get("type"));
            else if (path.equals("/api/juhe/joke")) answer = jokes();
            else if (path.equals("/api/suggestion")) answer = suggestion(form.get("suggestion"));
            else if (path.equals("/api/upgrade")) answer = upgrade(form.get("vercode"));
            else answer = null;
            if (answer == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            send(ex, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static int random(long a, long b, int salt, int bound) {
        return new SplittableRandom(a * 1000003L + b * 7919L + salt).nextInt(bound);
    }

    /**
     * One day's weather at a place: the same place (to 0.1 degree) and date always give the same
     * day.
     */
    static class Day {
        final LocalDate date;
        final int high, low, kindDay, kindNight, dirDay, dirNight, levelDay, levelNight, pm25, humidity;
        final int rise, set;

        Day(double lat, double lon, LocalDate date) {
            this.date = date;
            long place = Math.round(lat * 10) * 100000L + Math.round(lon * 10);
            long day = date.toEpochDay();
            double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 200) / 365.25);
            high = (int) Math.round(26 - 0.5 * (lat - 22) + Math.max(2, 7 + 0.45 * (lat - 22)) * season + random(place, day, 1, 7) - 3);
            low = high - 6 - random(place, day, 2, 5);
            kindDay = kind(random(place, day, 3, 10), high);
            kindNight = kind(random(place, day, 4, 10), high);
            dirDay = random(place, day, 5, 8);
            dirNight = random(place, day, 6, 8);
            levelDay = 1 + random(place, day, 7, 5) + (kindDay == 5 ? 2 : 0);
            levelNight = 1 + random(place, day, 8, 4);
            int pm = 12 + random(place, day, 9, 40) + (int) Math.round(Math.max(0, lat - 28) * (2 + 4 * (1 - season)));
            pm25 = wet(kindDay) ? pm / 2 : pm;
            humidity = 35 + random(place, day, 10, 30) + (wet(kindDay) ? 30 : 0);
            // sunrise and sunset in minutes of the day, China Standard Time
            int n = date.getDayOfYear();
            double decl = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + n) / 365.0);
            double b = 2 * Math.PI * (n - 81) / 364.0;
            double eot = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
            double phi = Math.toRadians(lat);
            double cosW = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(decl)) / (Math.cos(phi) * Math.cos(decl));
            double w = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosW))));
            double noon = 720 - 4 * (lon - 120) - eot;
            rise = (int) Math.max(0, Math.round(noon - 4 * w));
            set = (int) Math.min(1439, Math.round(noon + 4 * w));
        }

        static int kind(int r, int high) {
            int k = new int[]{0, 0, 0, 1, 1, 1, 2, 3, 4, 5}[r];
            if (k >= 3 && high <= 2) return 6;
            if (k == 5 && high < 18) return 3;
            return k;
        }

        int tempAt(int hour) {
            return (int) Math.round(low + (high - low) * (1 + Math.cos(2 * Math.PI * (hour - 14) / 24.0)) / 2);
        }

        String time(int minutes, boolean seconds) {
            return date + String.format(" %02d:%02d", minutes / 60, minutes % 60) + (seconds ? ":00" : "");
        }
    }

    static boolean wet(int kind) {
        return kind >= 3;
    }

    /**
     * China's AQI sub-index of a PM2.5 reading (µg/m³).
     */
    static int aqi(int pm25) {
        int[] c = {0, 35, 75, 115, 150, 250, 350, 500};
        int[] i = {0, 50, 100, 150, 200, 300, 400, 500};
        for (int k = 1; k < c.length; k++)
            if (pm25 <= c[k]) return i[k - 1] + (i[k] - i[k - 1]) * (pm25 - c[k - 1]) / (c[k] - c[k - 1]);
        return 500;
    }

    /**
     * flags: 0 condition, 1 forecast24hours, 2 forecast15days, 3 aqi, 4 index, 5 alert, 6 limit,
     * 7 aqiforecast5days.
     */
    static Object weather(String flags, double lat, double lon) {
        LocalDateTime now = LocalDateTime.now();
        List<Day> days = new ArrayList<>();
        for (int i = 0; i < 15; i++) days.add(new Day(lat, lon, now.toLocalDate().plusDays(i)));
        Day t = days.get(0);
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String flag : flags.split(",")) {
            switch (flag.trim()) {
                case "0": {
                    int hour = now.getHour();
                    boolean day = hour >= 6 && hour < 18;
                    int kind = day ? t.kindDay : t.kindNight;
                    String tips = wet(kind) ? "有降水，出门记得带伞" : t.high >= 33 ? "天气炎热，注意防暑降温" : t.high <= 5 ? "天气寒冷，注意添衣保暖" : "天气不错，适合出门走走";
                    answer.put("condition", obj("data", obj("condition", obj("condition", KINDS[kind],
                            "icon", "" + (day ? DAY_ICONS[kind] : NIGHT_ICONS[kind]), "temp", "" + t.tempAt(hour),
                            "humidity", t.humidity + "%", "windDir", DIR_NAMES[day ? t.dirDay : t.dirNight],
                            "windLevel", "" + (day ? t.levelDay : t.levelNight), "tips", tips,
                            "sunRise", t.time(t.rise, false), "sunSet", t.time(t.set, false)))));
                    break;
                }
                case "1": {
                    List<Object> hourly = new ArrayList<>();
                    for (int i = 0; i < 24; i++) {
                        LocalDateTime time = now.plusHours(i);
                        Day d = days.get(time.toLocalDate().equals(t.date) ? 0 : 1);
                        boolean day = time.getHour() >= 6 && time.getHour() < 18;
                        hourly.add(obj("hour", "" + time.getHour(), "temp", "" + d.tempAt(time.getHour()),
                                "windDir", DIR_CODES[day ? d.dirDay : d.dirNight], "windlevel", "" + (day ? d.levelDay : d.levelNight),
                                "iconDay", "" + DAY_ICONS[d.kindDay], "iconNight", "" + NIGHT_ICONS[d.kindNight]));
                    }
                    answer.put("forecast24hours", obj("data", obj("city", obj("lat", "" + lat, "lon", "" + lon), "hourly", hourly)));
                    break;
                }
                case "2": {
                    List<Object> forecast = new ArrayList<>();
                    for (Day d : days)
                        forecast.add(obj("predictDate", d.date.toString(), "tempDay", "" + d.high, "tempNight", "" + d.low,
                                "conditionDay", KINDS[d.kindDay], "conditionNight", KINDS[d.kindNight],
                                "conditionIdDay", "" + DAY_ICONS[d.kindDay], "conditionIdNight", "" + NIGHT_ICONS[d.kindNight],
                                "windDirDay", DIR_NAMES[d.dirDay], "windDirNight", DIR_NAMES[d.dirNight],
                                "windLevelDay", "" + d.levelDay, "windLevelNight", "" + d.levelNight,
                                "sunrise", d.time(d.rise, true), "sunset", d.time(d.set, true)));
                    answer.put("forecast15days", obj("data", obj("forecast", forecast)));
                    break;
                }
                case "3":
                    answer.put("aqi", obj("data", obj("aqi", obj("value", "" + aqi(t.pm25), "pm25", "" + t.pm25,
                            "pm10", "" + (t.pm25 * 8 / 5 + 5), "co", String.format(Locale.ROOT, "%.1f", 0.3 + t.pm25 / 150.0),
                            "no2", "" + (15 + t.pm25 / 4), "so2", "" + (3 + t.pm25 / 12), "o3", "" + (40 + t.high)))));
                    break;
                case "4": {
                    int avg = (t.high + t.low) / 2;
                    int month = t.date.getMonthValue();
                    List<Object> index = new ArrayList<>();
                    index.add(obj("name", "穿衣指数", "status", avg >= 28 ? "炎热" : avg >= 23 ? "热" : avg >= 18 ? "舒适" : avg >= 13 ? "较舒适" : avg >= 5 ? "较冷" : avg >= -5 ? "冷" : "寒冷"));
                    index.add(obj("name", "化妆指数", "status", t.high >= 28 ? "控油" : t.low <= 5 ? "保湿" : "滋润"));
                    index.add(obj("name", "感冒指数", "status", t.high - t.low >= 10 || avg < 8 ? "较易发" : "少发"));
                    index.add(obj("name", "运动指数", "status", wet(t.kindDay) || t.high >= 35 || t.pm25 >= 150 ? "较不宜" : "适宜"));
                    index.add(obj("name", "钓鱼指数", "status", wet(t.kindDay) || t.levelDay >= 4 ? "不宜" : "适宜"));
                    index.add(obj("name", "过敏指数", "status", month >= 3 && month <= 5 ? "较易发" : "不易发"));
                    index.add(obj("name", "洗车指数", "status", wet(t.kindDay) || wet(days.get(1).kindDay) ? "不宜" : "适宜"));
                    index.add(obj("name", "空气污染扩散指数", "status", t.levelDay >= 3 ? "良" : t.pm25 >= 115 ? "较差" : "中"));
                    index.add(obj("name", "紫外线指数", "status", t.kindDay == 0 ? (month >= 5 && month <= 8 ? "强" : "中等") : t.kindDay == 1 ? "中等" : "弱"));
                    answer.put("index", obj("data", obj("liveIndex", obj(t.date.toString(), index))));
                    break;
                }
                case "5": {
                    List<Object> alerts = new ArrayList<>();
                    if (t.high >= 35) alerts.add(alert("高温", t.high >= 40 ? "红色" : t.high >= 37 ? "橙色" : "黄色"));
                    if (t.low <= -15) alerts.add(alert("寒潮", "蓝色"));
                    if (t.kindDay == 5) alerts.add(alert("雷电", "黄色"));
                    if (t.levelDay >= 6) alerts.add(alert("大风", "蓝色"));
                    if (t.pm25 >= 150) alerts.add(alert("霾", t.pm25 >= 250 ? "橙色" : "黄色"));
                    answer.put("alert", obj("data", obj("alert", alerts)));
                    break;
                }
                case "6": {
                    // tail-number rotation on weekdays around Beijing, no limit elsewhere
                    Map<String, Object> data = new LinkedHashMap<>();
                    if (lat > 39.4 && lat < 41.1 && lon > 115.4 && lon < 117.6) {
                        List<Object> limit = new ArrayList<>();
                        for (Day d : days.subList(0, 5)) {
                            int weekday = d.date.getDayOfWeek().getValue();
                            limit.add(obj("date", d.date.toString(), "prompt", weekday > 5 ? "不限行" : "限行尾号 " + weekday + " 和 " + (weekday + 5) % 10));
                        }
                        data.put("limit", limit);
                    }
                    answer.put("limit", obj("data", data));
                    break;
                }
                case "7": {
                    List<Object> forecast = new ArrayList<>();
                    for (Day d : days.subList(0, 5)) forecast.add(obj("date", d.date.toString(), "value", aqi(d.pm25)));
                    answer.put("aqiforecast5days", obj("data", obj("aqiForecast", forecast)));
                    break;
                }
            }
        }
        return answer;
    }

    static Object alert(String type, String level) {
        return obj("type", type + level, "level", level);
    }

    /**
     * type today or tomorrow: scores and lucky items; week or month: texts; year: lists of texts.
     */
    static Object constellation(String name, String type) {
        LocalDate today = LocalDate.now();
        long period = "tomorrow".equals(type) ? today.toEpochDay() + 1 : "week".equals(type) ? today.toEpochDay() / 7
                : "month".equals(type) ? today.getYear() * 12L + today.getMonthValue() : "year".equals(type) ? today.getYear() : today.toEpochDay();
        long sign = name.hashCode() * 31L + type.hashCode();
        int all = 40 + random(sign, period, 1, 61), love = 40 + random(sign, period, 2, 61), work = 40 + random(sign, period, 3, 61);
        int money = 40 + random(sign, period, 4, 61), health = 40 + random(sign, period, 5, 61);
        Map<String, Object> data;
        if ("year".equals(type))
            data = obj("career", List.of(band(WORK, work)), "love", List.of(band(LOVE, love)), "finance", List.of(band(MONEY, money)), "health", List.of(band(HEALTH, health)));
        else if ("week".equals(type) || "month".equals(type))
            data = obj("all", band(ALL, all), "love", band(LOVE, love), "work", band(WORK, work), "money", band(MONEY, money), "health", band(HEALTH, health));
        else
            data = obj("zhys", all, "aqys", love, "sxys", work, "cfys", money, "jkys", health,
                    "luck_color", COLORS[random(sign, period, 6, COLORS.length)], "luck_num", "" + (1 + random(sign, period, 7, 9)),
                    "luck_constellation", SIGNS[random(sign, period, 8, SIGNS.length)],
                    "zhys_desc", band(ALL, all), "aqys_desc", band(LOVE, love), "sxys_desc", band(WORK, work), "cfys_desc", band(MONEY, money));
        return obj("data", data);
    }

    static String band(String[] texts, int score) {
        return texts[score >= 80 ? 0 : score >= 60 ? 1 : 2];
    }

    /**
     * All jokes, the first one changing with the day.
     */
    static Object jokes() {
        List<Object> data = new ArrayList<>();
        int first = LocalDate.now().getDayOfYear();
        for (int i = 0; i < JOKES.length; i++) data.add(obj("content", JOKES[(first + i) % JOKES.length]));
        return obj("data", data);
    }

    static Object suggestion(String text) {
        if (text == null || text.trim().isEmpty()) return obj("result", "fail", "msg", "反馈的内容不能为空");
        return obj("result", "success", "msg", "提交成功，感谢您的反馈");
    }

    /**
     * result: the newest version is newer than vercode; ver_exist: vercode is not newer than the
     * newest version (or none was told).
     */
    static synchronized Object upgrade(String vercode) {
        int code = Integer.parseInt(vercode);
        boolean newer = newestCode != null && newestCode > code;
        String filename = newestCode == null ? "" : "update-" + newestCode + ".apk";
        return obj("result", newer, "appurl", newestCode == null ? "" : baseUrl() + "/download/" + filename, "filename", filename,
                "comment", newestComment, "vername", newestName, "ver_exist", newestCode == null || newestCode >= code);
    }
}

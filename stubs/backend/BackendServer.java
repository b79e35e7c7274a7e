/*
 * Stand-in for the company's backend (the app's API server and the servers of its images), for
 * runs and tests; the company's own server cannot be had here. A small HTTP server on 127.0.0.1
 * that answers every endpoint of ApiClient.ModApi from a JSON data file (company.json beside this
 * file), keeps what the app sends in memory and lets later answers reflect it. Also: any GET under
 * /images/ answers a small solid-colour placeholder PNG (its colour derived from the file name),
 * and GET /generate_204 answers 204, for the app's connectivity check.
 *
 * Data (the live JsonObject of getData()):
 *   "ApiKey"          the key the token request must carry (apiKey=...); absent: any key.
 *   "DateAnchor"      loadData moves every "yyyy-MM-dd'T'HH:mm:ss" date under "Content" by the
 *                     whole weeks between this day and today, so the sample stays current.
 *   "Modules"         every ModModule (Id, Name, DisplayName).
 *   "Companies"       every ModCompany, with its CompanyTimes and Modules (ModCompanyModule); a
 *                     settlement has MainSettlementCompanyId = the Id of its main company.
 *   "Content"         per company id: "Preferences" (a ModAppPreference) and the lists News,
 *                     NewsCta, PictureCategories, Team, Team2, Team4, TeamCategories,
 *                     PushNotifications, Webshop, Menucard, HomeSliderImages, ShoutboxUsers,
 *                     ShoutboxMessages, Forms, Events, CtaEvents, Prices, GuestbookReviews,
 *                     WebsiteListItems, AboutUsItems, AboutUsBatteryItems, AudioFiles, Videos,
 *                     NsMalfunctions; "GlassPin" (the PIN of the glass form); "Registrations"
 *                     ({DeviceId, FullName, EmailAddress, State}); "AutoApproveRegistrations";
 *                     and what the app sent: RegisteredUsers, PushRegistrations,
 *                     NsMalfunctionSubmissions, GlassSubmissions, FormSubmissions. A company
 *                     without content of its own (a settlement) uses its main company's.
 *   "PreviewClients"  the preview app's clients: {ClientCode, CompanyName, PreviewCompanies}.
 *   "Failing"         {"<METHOD> <route under /api/Mod/>": status}: a request whose method and
 *                     route begin so is answered with that status and no content, as a server
 *                     that fails (e.g. {"GET G/Shoutbox/Messages": 500}).
 * The answered ModAppPreference takes IsForInternalUseOnly from the company, so one flag on the
 * company makes it internal.
 *
 * Registration states (Interal/Registrations/Check): 1 not registered, 2 waiting for the e-mail
 * confirmation, 3 waiting for approval, 4 registered. Add makes a device 2 (4 when the company's
 * "AutoApproveRegistrations" is true); setRegistrationState moves it on.
 *
 * Run it by hand: java ... backend.BackendServer [data file]; it prints its URL and the system
 * properties that point the app at it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {

    /** Kinds of what the app sent, for received(kind). */
    public static final String TOKEN = "token", PREVIEW_LOGIN = "previewlogin",
            REGISTRATION = "registration", PUSH = "push", REGISTERED_USER = "registereduser",
            SHOUTBOX_USER = "shoutboxuser", SHOUTBOX_MESSAGE = "shoutboxmessage", REVIEW = "review",
            FORM = "form", NS_MALFUNCTION = "nsmalfunction", GLASS = "glass", REPORT_MAIL = "reportmail";

    /** The app's Gson date format. */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /** Letters, digits, spaces and . ' _ - (the server's -4 for anything else). */
    private static final Pattern CHAT_NAME = Pattern.compile("[\\p{L}\\p{N} .'_-]+");

    /** GET /api/Mod/G/<route>/{companyId}: the content list that answers it. */
    private static final Map<String, String> LISTS = new LinkedHashMap<>();
    static {
        String[][] routes = {{"News", "News"}, {"NewsCta", "NewsCta"},
                {"PictureCategory", "PictureCategories"}, {"Team", "Team"}, {"Team2", "Team2"},
                {"Team4", "Team4"}, {"TeamCategories", "TeamCategories"},
                {"PushNotifications", "PushNotifications"}, {"Webshop", "Webshop"},
                {"Menucard", "Menucard"}, {"HomeSliderImages", "HomeSliderImages"},
                {"Shoutbox/Users", "ShoutboxUsers"}, {"Shoutbox/Messages", "ShoutboxMessages"},
                {"Forms", "Forms"}, {"Events", "Events"}, {"Events/Cta", "CtaEvents"},
                {"Prices", "Prices"}, {"Guestbook/Reviews", "GuestbookReviews"},
                {"WebsiteListItems", "WebsiteListItems"}, {"AboutUsItems", "AboutUsItems"},
                {"AboutUsBatteryItems", "AboutUsBatteryItems"}, {"AudioFiles", "AudioFiles"},
                {"Videos", "Videos"}, {"NsMalfunctions", "NsMalfunctions"}};
        for (String[] route : routes) LISTS.put(route[0], route[1]);
    }

    /** The POSTs whose body is one JSON object (the others carry path values or multipart). */
    private static final List<String> JSON_POSTS = Arrays.asList("G/Guestbook/Reviews/Add", "G/PushRegistrations",
            "G/RegisteredUsers/Add", "G/ReportMail", "G/Shoutbox/Messages", "G/Shoutbox/Users", "G/Shoutbox/Users/Update",
            "G/Shoutbox/Users/ByName", "G/Shoutbox/Users/ByDeviceId");

    private final JsonObject data;
    private final Map<String, List<JsonObject>> received = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;
    private ExecutorService executor;
    private int port = -1;
    private boolean verbose = false;

    public BackendServer(JsonObject data) {
        this.data = data;
    }

    /** Reads a data file (see the top of this file), with its dates moved to the current weeks. */
    public static JsonObject loadData(Path file) throws IOException {
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        if (root.has("DateAnchor")) {
            LocalDate anchor = LocalDate.parse(root.get("DateAnchor").getAsString());
            long shift = Math.floorDiv(ChronoUnit.DAYS.between(anchor, LocalDate.now()), 7) * 7;
            if (shift != 0 && root.has("Content")) root.add("Content", shiftDates(root.get("Content"), shift));
            root.addProperty("DateAnchor", anchor.plusDays(shift).toString());
        }
        return root;
    }

    /** Starts on a free port; returns it. */
    public int start() throws IOException {
        return start(0);
    }

    /** Starts on the given port (0: a free one); returns the port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) return this.port;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        // The server's dispatcher thread takes the daemon flag of the thread that starts it, so a
        // run that forgets stop() still ends.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public int getPort() {
        return port;
    }

    /** "http://127.0.0.1:<port>" */
    public String getUrl() {
        return "http://127.0.0.1:" + port;
    }

    /**
     * Points the app at this server: the system properties that ApiClient and the connectivity
     * check read (backend.url, portal.url, media.server.url, connectivity.check.url). ApiClient
     * reads them once, when its class is first used.
     */
    public void applySystemProperties() {
        System.setProperty("backend.url", getUrl());
        System.setProperty("portal.url", getUrl());
        System.setProperty("media.server.url", getUrl());
        System.setProperty("connectivity.check.url", getUrl() + "/generate_204");
    }

    /** The live data: changes show in the next answers. */
    public JsonObject getData() {
        return data;
    }

    /**
     * What the app sent of one kind (the constants above), oldest first: the posted JSON (for
     * multipart requests {"Values", "Json", "Files": [{Name, FileName, ContentType, Size,
     * Base64}]}, for path-only requests their path values), each with the server's "Answer".
     */
    public synchronized List<JsonObject> received(String kind) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject o : received.getOrDefault(kind, new ArrayList<>())) copies.add(o.deepCopy());
        return copies;
    }

    /** Moves a device's registration with a company on (1 to 4, see the top of this file). */
    public synchronized void setRegistrationState(int companyId, String deviceId, int state) {
        JsonObject content = writableContent(companyId);
        JsonObject registration = find(list(content, "Registrations"), "DeviceId", deviceId);
        if (registration == null) {
            registration = new JsonObject();
            registration.addProperty("DeviceId", deviceId);
            list(content, "Registrations").add(registration);
        }
        registration.addProperty("State", state);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        Path file = Paths.get(args.length > 0 ? args[0] : "stubs/backend/company.json");
        BackendServer backend = new BackendServer(loadData(file));
        backend.verbose = true;
        backend.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Backend stand-in at " + backend.getUrl());
        System.out.println("Point the app at it: -Dbackend.url=" + backend.getUrl() + " -Dportal.url=" + backend.getUrl()
                + " -Dmedia.server.url=" + backend.getUrl() + " -Dconnectivity.check.url=" + backend.getUrl() + "/generate_204");
        Thread.currentThread().join(); // the server's threads are daemons: wait here until stopped (Ctrl-C)
    }

    // ------------------------------------------------------------------ routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod();
            List<String> path = segments(ex.getRequestURI().getRawPath());
            if (verbose) System.out.println(method + " " + ex.getRequestURI());

            if (method.equals("GET") && path.size() == 1 && path.get(0).equals("generate_204")) {
                ex.getResponseHeaders().set("Content-Length", "0");
                ex.sendResponseHeaders(204, -1);
            } else if (method.equals("GET") && path.size() > 1 && path.get(0).equals("images")) {
                send(ex, 200, "image/png", placeholderPng(path.get(path.size() - 1)));
            } else if (path.size() > 2 && path.get(0).equals("api") && path.get(1).equals("Mod")) {
                List<String> route = path.subList(2, path.size());
                synchronized (this) {
                    Integer failing = failing(method + " " + String.join("/", route));
                    if (failing != null) send(ex, failing, "text/plain", new byte[0]);
                    else if (method.equals("GET")) get(ex, route);
                    else if (method.equals("POST")) post(ex, route, body);
                    else answer(ex, 405, new JsonPrimitive("method not allowed"));
                }
            } else {
                answer(ex, 404, new JsonPrimitive("not found"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                answer(ex, 500, new JsonPrimitive(String.valueOf(e)));
            } catch (IOException | RuntimeException alreadyAnswered) {
                // the answer had begun: the exchange is closed below
            }
        } finally {
            ex.close();
        }
    }

    /** The status of the "Failing" entry that this request begins with, or null. */
    private Integer failing(String request) {
        if (!data.has("Failing")) return null;
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("Failing").entrySet()) {
            if (request.startsWith(entry.getKey())) return entry.getValue().getAsInt();
        }
        return null;
    }

    private void get(HttpExchange ex, List<String> route) throws IOException {
        String first = route.get(0);
        if (first.equals("Token") && route.size() == 1) {
            token(ex);
        } else if (first.equals("Module") && route.size() == 1) {
            answer(ex, 200, array("Modules"));
        } else if (first.equals("Company") && route.size() == 3 && route.get(1).equals("WithSettlements")) {
            companyWithSettlements(ex, route.get(2));
        } else if (first.equals("Company") && route.size() == 6 && route.get(1).equals("ForClient")) {
            companyForClient(ex, route.get(2), route.get(3), route.get(4), route.get(5));
        } else if (first.equals("G") && route.size() == 6 && route.subList(1, 4).equals(Arrays.asList("Interal", "Registrations", "Check"))) {
            checkRegistration(ex, integer(route.get(4)), route.get(5));
        } else if (first.equals("G") && route.size() >= 3) {
            String kind = String.join("/", route.subList(1, route.size() - 1));
            Integer companyId = integer(route.get(route.size() - 1));
            JsonObject company = companyId == null ? null : company(companyId);
            if (company == null || !(kind.equals("Preferences") || LISTS.containsKey(kind))) {
                answer(ex, 404, new JsonPrimitive("not found"));
            } else if (kind.equals("Preferences")) {
                JsonObject content = content(companyId);
                if (content == null || !content.has("Preferences")) {
                    answer(ex, 404, new JsonPrimitive("no preferences"));
                    return;
                }
                JsonObject preferences = content.getAsJsonObject("Preferences").deepCopy();
                preferences.addProperty("IsForInternalUseOnly", bool(company, "IsForInternalUseOnly"));
                answer(ex, 200, preferences);
            } else {
                JsonObject content = content(companyId);
                answer(ex, 200, content != null && content.has(LISTS.get(kind)) ? content.get(LISTS.get(kind)) : new JsonArray());
            }
        } else {
            answer(ex, 404, new JsonPrimitive("not found"));
        }
    }

    private void post(HttpExchange ex, List<String> route, byte[] body) throws IOException {
        String joined = String.join("/", route);
        if (route.size() == 8 && joined.startsWith("G/Interal/Registrations/Add/")) {
            addRegistration(ex, integer(route.get(4)), route.get(5), route.get(6), route.get(7));
        } else if (route.size() == 5 && joined.startsWith("G/Forms/Submit/WithFiles/")) {
            submitForm(ex, integer(route.get(4)), multipart(ex, body));
        } else if (joined.equals("G/NsMalfunctions/Submit")) {
            submitNsMalfunction(ex, multipart(ex, body));
        } else if (joined.equals("G/SendAlpaTotaalMailWithFiles")) {
            submitGlass(ex, multipart(ex, body));
        } else if (!JSON_POSTS.contains(joined)) {
            answer(ex, 404, new JsonPrimitive("not found"));
        } else {
            JsonObject json = jsonBody(body);
            if (json == null) {
                answer(ex, 400, new JsonPrimitive("invalidinput"));
                return;
            }
            switch (joined) {
                case "G/Guestbook/Reviews/Add": addReview(ex, json); break;
                case "G/PushRegistrations": registerPush(ex, json); break;
                case "G/RegisteredUsers/Add": addRegisteredUser(ex, json); break;
                case "G/ReportMail": reportMail(ex, json); break;
                case "G/Shoutbox/Messages": postShoutboxMessage(ex, json); break;
                case "G/Shoutbox/Users": addShoutboxUser(ex, json, false); break;
                case "G/Shoutbox/Users/Update": addShoutboxUser(ex, json, true); break;
                case "G/Shoutbox/Users/ByName": shoutboxUserBy(ex, json.has("Company_id") ? intOf(json, "Company_id") : -1, "Name", str(json, "Str")); break;
                case "G/Shoutbox/Users/ByDeviceId": shoutboxUserBy(ex, json.has("CompanyId") ? intOf(json, "CompanyId") : -1, "DeviceId", str(json, "DeviceId")); break;
            }
        }
    }

    // ------------------------------------------------------------------ token, companies, registration

    private void token(HttpExchange ex) throws IOException {
        String apiKey = query(ex, "apiKey");
        JsonObject record = new JsonObject();
        record.addProperty("ApiKey", apiKey);
        if (data.has("ApiKey") && !data.get("ApiKey").getAsString().equals(apiKey)) {
            keep(TOKEN, record, new JsonPrimitive("invalid api key"));
            answer(ex, 401, new JsonPrimitive("invalid api key"));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        record.addProperty("Token", token);
        answer(ex, 200, keep(TOKEN, record, new JsonPrimitive(token)));
    }

    /** The company with this name first, then its settlements; 404 for an unknown name. */
    private void companyWithSettlements(HttpExchange ex, String name) throws IOException {
        JsonObject company = companyByName(name);
        if (company == null) {
            answer(ex, 404, new JsonPrimitive("unknown company"));
            return;
        }
        JsonArray list = new JsonArray();
        list.add(company);
        for (JsonElement e : array("Companies")) {
            JsonObject other = e.getAsJsonObject();
            if (intOf(other, "MainSettlementCompanyId") == intOf(company, "Id") && other != company) list.add(other);
        }
        answer(ex, 200, list);
    }

    /**
     * The preview app's login: for a client whose code and company name match, its own company
     * first and then the companies it may preview; an empty list otherwise.
     */
    private void companyForClient(HttpExchange ex, String companyName, String firstName, String clientCode, String deviceId) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : array("PreviewClients")) {
            JsonObject client = e.getAsJsonObject();
            if (!str(client, "ClientCode").equalsIgnoreCase(clientCode.trim())
                    || !str(client, "CompanyName").trim().equalsIgnoreCase(companyName.trim())) continue;
            JsonObject own = companyByName(str(client, "CompanyName"));
            if (own != null) list.add(own);
            if (client.has("PreviewCompanies")) for (JsonElement name : client.getAsJsonArray("PreviewCompanies")) {
                JsonObject preview = companyByName(name.getAsString());
                if (preview != null && preview != own) list.add(preview);
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("CompanyName", companyName);
        record.addProperty("FirstName", firstName);
        record.addProperty("ClientCode", clientCode);
        record.addProperty("DeviceId", deviceId);
        keep(PREVIEW_LOGIN, record, new JsonPrimitive(list.size()));
        answer(ex, 200, list);
    }

    private void checkRegistration(HttpExchange ex, Integer companyId, String deviceId) throws IOException {
        if (companyId == null || company(companyId) == null) {
            answer(ex, 404, new JsonPrimitive("unknown company"));
            return;
        }
        JsonObject content = content(companyId);
        JsonObject registration = content == null ? null : find(items(content, "Registrations"), "DeviceId", deviceId);
        answer(ex, 200, new JsonPrimitive(registration == null ? 1 : intOf(registration, "State")));
    }

    /** "ok" (now waiting for the e-mail confirmation), "alreadyregistered" or "invalidinput". */
    private void addRegistration(HttpExchange ex, Integer companyId, String fullName, String email, String deviceId) throws IOException {
        JsonObject record = new JsonObject();
        record.addProperty("CompanyId", companyId);
        record.addProperty("FullName", fullName);
        record.addProperty("EmailAddress", email);
        record.addProperty("DeviceId", deviceId);
        if (companyId == null || company(companyId) == null) {
            answer(ex, 404, keep(REGISTRATION, record, new JsonPrimitive("unknown company")));
            return;
        }
        if (fullName.trim().isEmpty() || deviceId.trim().isEmpty() || !EMAIL.matcher(email.trim()).matches()) {
            answer(ex, 200, keep(REGISTRATION, record, new JsonPrimitive("invalidinput")));
            return;
        }
        JsonObject content = writableContent(companyId);
        JsonObject registration = find(list(content, "Registrations"), "DeviceId", deviceId);
        if (registration != null && intOf(registration, "State") >= 3) {
            answer(ex, 200, keep(REGISTRATION, record, new JsonPrimitive("alreadyregistered")));
            return;
        }
        if (registration == null) {
            registration = new JsonObject();
            list(content, "Registrations").add(registration);
        }
        registration.addProperty("DeviceId", deviceId);
        registration.addProperty("FullName", fullName.trim());
        registration.addProperty("EmailAddress", email.trim());
        registration.addProperty("RegisterDate", now());
        registration.addProperty("State", bool(content, "AutoApproveRegistrations") ? 4 : 2);
        answer(ex, 200, keep(REGISTRATION, record, new JsonPrimitive("ok")));
    }

    // ------------------------------------------------------------------ JSON posts

    /**
     * The answers GuestbookFragment knows: "invalidinput", "toolong", "devicealreadyreviewed",
     * "emailalreadyreviewed"; "ok" when the review is added (it is in the next Reviews list).
     */
    private void addReview(HttpExchange ex, JsonObject review) throws IOException {
        JsonObject record = review.deepCopy();
        int companyId = intOf(review, "Company_id");
        String name = str(review, "UserName").trim(), email = str(review, "UserEmail").trim(), text = str(review, "Review").trim();
        Integer stars = integer(str(review, "Stars"));
        String answer;
        JsonArray reviews = company(companyId) == null ? null : list(writableContent(companyId), "GuestbookReviews");
        if (reviews == null || name.isEmpty() || email.isEmpty() || text.isEmpty() || str(review, "DeviceId").isEmpty()
                || stars == null || stars < 1 || stars > 5 || !EMAIL.matcher(email).matches()) {
            answer = "invalidinput";
        } else if (text.length() > 1500 || name.length() > 100 || email.length() > 254) {
            answer = "toolong";
        } else if (find(reviews, "DeviceId", str(review, "DeviceId")) != null) {
            answer = "devicealreadyreviewed";
        } else if (findIgnoreCase(reviews, "UserEmail", email) != null) {
            answer = "emailalreadyreviewed";
        } else {
            JsonObject stored = review.deepCopy();
            stored.addProperty("Id", nextId(reviews));
            stored.addProperty("UserName", name);
            stored.addProperty("UserEmail", email);
            stored.addProperty("Review", text);
            stored.addProperty("Stars", String.valueOf(stars));
            stored.addProperty("ReviewDate", now());
            reviews.add(stored);
            answer = "ok";
        }
        answer(ex, 200, keep(REVIEW, record, new JsonPrimitive(answer)));
    }

    /** Keeps one push registration per device and company; answers the kept registration. */
    private void registerPush(HttpExchange ex, JsonObject registration) throws IOException {
        JsonObject record = registration.deepCopy();
        int companyId = intOf(registration, "Company_id");
        if (company(companyId) == null) {
            answer(ex, 404, keep(PUSH, record, new JsonPrimitive("unknown company")));
            return;
        }
        if (str(registration, "DeviceId").isEmpty() || str(registration, "RegistrationToken").isEmpty()) {
            answer(ex, 400, keep(PUSH, record, new JsonPrimitive("invalidinput")));
            return;
        }
        JsonArray registrations = list(writableContent(companyId), "PushRegistrations");
        JsonObject old = find(registrations, "DeviceId", str(registration, "DeviceId"));
        JsonObject stored = registration.deepCopy();
        stored.addProperty("Id", old != null ? intOf(old, "Id") : nextId(registrations));
        if (old != null) registrations.remove(old);
        registrations.add(stored);
        keep(PUSH, record, new JsonPrimitive("ok"));
        answer(ex, 200, stored);
    }

    /** "ok" for a new user, "updated" when the device was registered before, else "invalidinput". */
    private void addRegisteredUser(HttpExchange ex, JsonObject user) throws IOException {
        JsonObject record = user.deepCopy();
        int companyId = intOf(user, "Company_id");
        if (company(companyId) == null || str(user, "DeviceId").isEmpty() || str(user, "Name").trim().isEmpty()
                || !EMAIL.matcher(str(user, "EmailAddress").trim()).matches()) {
            answer(ex, 200, keep(REGISTERED_USER, record, new JsonPrimitive("invalidinput")));
            return;
        }
        JsonArray users = list(writableContent(companyId), "RegisteredUsers");
        JsonObject old = find(users, "DeviceId", str(user, "DeviceId"));
        JsonObject stored = user.deepCopy();
        stored.addProperty("Id", old != null ? intOf(old, "Id") : nextId(users));
        stored.addProperty("RegisterDate", now());
        if (old != null) users.remove(old);
        users.add(stored);
        answer(ex, 200, keep(REGISTERED_USER, record, new JsonPrimitive(old != null ? "updated" : "ok")));
    }

    private void reportMail(HttpExchange ex, JsonObject mail) throws IOException {
        boolean ok = !str(mail, "Body").trim().isEmpty();
        answer(ex, ok ? 200 : 400, keep(REPORT_MAIL, mail.deepCopy(), new JsonPrimitive(ok)));
    }

    /**
     * Adds a shoutbox user (Users/) or renames the device's user, adding it when there is none
     * (Users/Update). Answers the user's id, or the codes AppUtils.handleShoutboxError knows: -1
     * not possible (unknown company, empty or too long name), -2 name taken, -3 the device has a
     * user already (add only), -4 characters that are not allowed. A rename keeps IsBlocked and
     * IsStaffMember: blocked users stay blocked.
     */
    private void addShoutboxUser(HttpExchange ex, JsonObject user, boolean update) throws IOException {
        JsonObject record = user.deepCopy();
        int companyId = intOf(user, "Company_id");
        String name = str(user, "Name").trim(), deviceId = str(user, "DeviceId");
        int answer;
        JsonArray users = company(companyId) == null ? null : list(writableContent(companyId), "ShoutboxUsers");
        JsonObject own = users == null ? null : find(users, "DeviceId", deviceId);
        JsonObject sameName = users == null ? null : findIgnoreCase(users, "Name", name);
        if (users == null || deviceId.isEmpty() || name.isEmpty() || name.length() > 25 || name.equalsIgnoreCase("niet ingesteld")) {
            answer = -1;
        } else if (!CHAT_NAME.matcher(name).matches()) {
            answer = -4;
        } else if (!update && own != null) {
            answer = -3;
        } else if (sameName != null && sameName != own) {
            answer = -2;
        } else if (own != null) {
            own.addProperty("Name", name);
            answer = intOf(own, "Id");
        } else {
            JsonObject stored = new JsonObject();
            stored.addProperty("Id", nextId(users));
            stored.addProperty("Company_id", companyId);
            stored.addProperty("DeviceId", deviceId);
            stored.addProperty("Name", name);
            stored.addProperty("IsStaffMember", false);
            stored.addProperty("IsBlocked", false);
            users.add(stored);
            answer = intOf(stored, "Id");
        }
        answer(ex, 200, keep(SHOUTBOX_USER, record, new JsonPrimitive(answer)));
    }

    /** The company's shoutbox user with this name (any case) or device id; 204 (no body) for none. */
    private void shoutboxUserBy(HttpExchange ex, int companyId, String field, String value) throws IOException {
        JsonObject content = company(companyId) == null ? null : content(companyId);
        JsonObject user = content == null ? null : field.equals("Name")
                ? findIgnoreCase(items(content, "ShoutboxUsers"), field, value.trim())
                : find(items(content, "ShoutboxUsers"), field, value);
        if (user == null) {
            ex.sendResponseHeaders(204, -1);
        } else {
            answer(ex, 200, user);
        }
    }

    /**
     * Answers the kept message's date as "yyyy-dd-MM HH:mm" (the pattern ShoutboxFragment
     * parses), or "blocked" for a blocked user, "unknownuser", "invalidinput", "toolong".
     */
    private void postShoutboxMessage(HttpExchange ex, JsonObject message) throws IOException {
        JsonObject record = message.deepCopy();
        int companyId = intOf(message, "Company_id");
        JsonObject content = company(companyId) == null ? null : writableContent(companyId);
        JsonObject user = content == null ? null : find(list(content, "ShoutboxUsers"), "Id", intOf(message, "User_id"));
        String text = str(message, "Message");
        String answer;
        if (user == null) {
            answer = "unknownuser";
        } else if (bool(user, "IsBlocked")) {
            answer = "blocked";
        } else if (text.trim().isEmpty()) {
            answer = "invalidinput";
        } else if (text.length() > 1000) {
            answer = "toolong";
        } else {
            Date now = new Date();
            JsonArray messages = list(content, "ShoutboxMessages");
            JsonObject stored = new JsonObject();
            stored.addProperty("Id", nextId(messages));
            stored.addProperty("Company_id", companyId);
            stored.addProperty("User_id", intOf(user, "Id"));
            stored.addProperty("Message", text);
            stored.addProperty("Date", new SimpleDateFormat(DATE_FORMAT).format(now));
            messages.add(stored);
            answer = new SimpleDateFormat("yyyy-dd-MM HH:mm").format(now);
        }
        answer(ex, 200, keep(SHOUTBOX_MESSAGE, record, new JsonPrimitive(answer)));
    }

    // ------------------------------------------------------------------ multipart posts

    /**
     * A form's answers (parts named by the fields' hints) and files. "ok"; 404 "unknownform";
     * 400 "missingfields" when a required field is missing or an answer is too long or not an
     * e-mail address where one is asked.
     */
    private void submitForm(HttpExchange ex, Integer formId, JsonObject submission) throws IOException {
        submission.addProperty("FormId", formId);
        JsonObject form = null, formContent = null;
        for (Map.Entry<String, JsonElement> entry : object("Content").entrySet()) {
            JsonObject content = entry.getValue().getAsJsonObject();
            JsonObject candidate = formId == null ? null : find(items(content, "Forms"), "Id", formId);
            if (candidate != null) {
                form = candidate;
                formContent = content;
            }
        }
        if (form == null) {
            answer(ex, 404, keep(FORM, submission, new JsonPrimitive("unknownform")));
            return;
        }
        JsonObject values = submission.getAsJsonObject("Values");
        List<String> wrong = new ArrayList<>();
        for (JsonElement e : items(form, "FormInputFields")) {
            JsonObject field = e.getAsJsonObject();
            String hint = str(field, "Hint"), options = str(field, "MultipleChoiceOptions");
            if (bool(field, "IsAttachment") || (!options.isEmpty() && !options.contains(";"))) continue;
            String value = values.has(hint) ? values.get(hint).getAsString().trim() : "";
            if (value.isEmpty() && !bool(field, "IsOptional")) wrong.add(hint);
            else if (options.isEmpty() && intOf(field, "MaxInput") > 0 && value.length() > intOf(field, "MaxInput")) wrong.add(hint);
            else if (bool(field, "IsEmail") && !value.isEmpty() && !EMAIL.matcher(value).matches()) wrong.add(hint);
        }
        if (!wrong.isEmpty()) {
            answer(ex, 400, keep(FORM, submission, new JsonPrimitive("missingfields")));
            return;
        }
        JsonObject stored = submission.deepCopy();
        stored.addProperty("Id", nextId(list(formContent, "FormSubmissions")));
        stored.addProperty("SubmitDate", now());
        list(formContent, "FormSubmissions").add(stored);
        answer(ex, 200, keep(FORM, submission, new JsonPrimitive("ok")));
    }

    /**
     * A mechanic's report on an NS malfunction ("json" part: a ModNsMalfunctionSubmission) with
     * photos and a signature. "ok": a final report takes the malfunction off the company's list,
     * another marks it in progress (state 2). 404 "unknownjob"; 400 "invalidinput" when the name,
     * cause or glass items are missing, or the retail person or signature where WithRetail.
     */
    private void submitNsMalfunction(HttpExchange ex, JsonObject submission) throws IOException {
        JsonObject json = submission.has("Json") && submission.get("Json").isJsonObject() ? submission.getAsJsonObject("Json") : null;
        if (json == null) {
            answer(ex, 400, keep(NS_MALFUNCTION, submission, new JsonPrimitive("invalidinput")));
            return;
        }
        int companyId = intOf(json, "CompanyId");
        JsonObject content = company(companyId) == null ? null : writableContent(companyId);
        JsonArray malfunctions = content == null ? null : list(content, "NsMalfunctions");
        JsonObject malfunction = malfunctions == null ? null : find(malfunctions, "JobNumber", str(json, "JobNumber"));
        boolean signed = false, photos = false;
        for (JsonElement f : submission.getAsJsonArray("Files")) {
            if (str(f.getAsJsonObject(), "Name").equals("Signature")) signed = true;
            else photos = true;
        }
        if (malfunction == null) {
            answer(ex, 404, keep(NS_MALFUNCTION, submission, new JsonPrimitive("unknownjob")));
            return;
        }
        if (str(json, "Name").trim().isEmpty() || str(json, "Cause").trim().isEmpty() || items(json, "MalfunctionGlassItems").size() == 0
                || (bool(json, "WithRetail") && (str(json, "RetailPersonName").trim().isEmpty() || !signed))) {
            answer(ex, 400, keep(NS_MALFUNCTION, submission, new JsonPrimitive("invalidinput")));
            return;
        }
        if (bool(json, "IsFinalSubmission")) {
            malfunctions.remove(malfunction);
        } else {
            malfunction.addProperty("MalfunctionState", 2);
            if (photos) malfunction.addProperty("HasPhotos", true);
        }
        JsonObject stored = submission.deepCopy();
        stored.addProperty("Id", nextId(list(content, "NsMalfunctionSubmissions")));
        list(content, "NsMalfunctionSubmissions").add(stored);
        answer(ex, 200, keep(NS_MALFUNCTION, submission, new JsonPrimitive("ok")));
    }

    /**
     * A glass order ("json" part: a ModGlassAlpaTotaal with the PIN) with photos: true (200) when
     * the PIN is the company's "GlassPin" and the order is sent on; false (403) for a wrong PIN,
     * which GlassAlpaTotaalFragment tells from the status.
     */
    private void submitGlass(HttpExchange ex, JsonObject submission) throws IOException {
        JsonObject json = submission.has("Json") && submission.get("Json").isJsonObject() ? submission.getAsJsonObject("Json") : null;
        if (json == null) {
            answer(ex, 400, keep(GLASS, submission, new JsonPrimitive(false)));
            return;
        }
        int companyId = intOf(json, "Company_id");
        JsonObject content = company(companyId) == null ? null : writableContent(companyId);
        if (content == null) {
            answer(ex, 404, keep(GLASS, submission, new JsonPrimitive(false)));
            return;
        }
        if (!content.has("GlassPin") || content.get("GlassPin").getAsInt() != intOf(json, "Pin")) {
            answer(ex, 403, keep(GLASS, submission, new JsonPrimitive(false)));
            return;
        }
        JsonObject stored = submission.deepCopy();
        stored.addProperty("Id", nextId(list(content, "GlassSubmissions")));
        list(content, "GlassSubmissions").add(stored);
        answer(ex, 200, keep(GLASS, submission, new JsonPrimitive(true)));
    }

    /**
     * Parses multipart/form-data (boundary from the Content-Type; each part's Content-Disposition
     * name and filename) into {"Values": {name: text}, "Json": the "json" part, "Files": [...]}.
     * A part is a file when it has a file name or a type other than text or JSON; JSON parts (as
     * Retrofit's Gson converter writes every non-file part) are read as JSON.
     */
    private JsonObject multipart(HttpExchange ex, byte[] body) {
        JsonObject result = new JsonObject();
        JsonObject values = new JsonObject();
        JsonArray files = new JsonArray();
        result.add("Values", values);
        result.add("Files", files);
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = contentType == null ? null : parameter(contentType, "boundary");
        if (boundary == null) return result;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerEnd + 4);
            if (next < 0) break;
            String name = null, fileName = null, type = null;
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String header = line.substring(0, colon).trim(), value = line.substring(colon + 1).trim();
                if (header.equalsIgnoreCase("Content-Disposition")) {
                    name = parameter(value, "name");
                    fileName = parameter(value, "filename");
                } else if (header.equalsIgnoreCase("Content-Type")) {
                    type = value;
                }
            }
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next);
            String lowerType = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (name == null) {
                // a part without a name is left out
            } else if (fileName != null || !(lowerType.isEmpty() || lowerType.startsWith("text/") || lowerType.contains("json"))) {
                JsonObject file = new JsonObject();
                file.addProperty("Name", name);
                file.addProperty("FileName", fileName);
                file.addProperty("ContentType", type);
                file.addProperty("Size", content.length);
                file.addProperty("Base64", Base64.getEncoder().encodeToString(content));
                files.add(file);
            } else {
                String text = new String(content, StandardCharsets.UTF_8);
                JsonElement json = null;
                if (lowerType.contains("json") || name.equals("json")) {
                    try {
                        json = new JsonParser().parse(text);
                    } catch (RuntimeException e) {
                        json = null;
                    }
                }
                if (name.equals("json")) {
                    result.add("Json", json != null && json.isJsonObject() ? json : new JsonPrimitive(text));
                } else if (json != null && json.isJsonPrimitive()) {
                    values.addProperty(name, json.getAsString());
                } else if (json != null && !json.isJsonNull()) {
                    values.addProperty(name, json.toString());
                } else {
                    values.addProperty(name, text);
                }
            }
            at = next + 2;
        }
        return result;
    }

    // ------------------------------------------------------------------ data helpers

    private JsonArray array(String key) {
        return data.has(key) && data.get(key).isJsonArray() ? data.getAsJsonArray(key) : new JsonArray();
    }

    private JsonObject object(String key) {
        if (!data.has(key) || !data.get(key).isJsonObject()) data.add(key, new JsonObject());
        return data.getAsJsonObject(key);
    }

    private JsonObject company(int id) {
        return find(array("Companies"), "Id", id);
    }

    private JsonObject companyByName(String name) {
        return findIgnoreCase(array("Companies"), "Name", name.trim());
    }

    /** The company's own content, else its main company's (a settlement), else null. */
    private JsonObject content(int companyId) {
        JsonObject contents = object("Content");
        if (contents.has(String.valueOf(companyId))) return contents.getAsJsonObject(String.valueOf(companyId));
        JsonObject company = company(companyId);
        int main = company == null ? 0 : intOf(company, "MainSettlementCompanyId");
        if (main > 0 && main != companyId && contents.has(String.valueOf(main))) return contents.getAsJsonObject(String.valueOf(main));
        return null;
    }

    /** As content(), made when there is none, to keep what a company without content is sent. */
    private JsonObject writableContent(int companyId) {
        JsonObject content = content(companyId);
        if (content == null) {
            content = new JsonObject();
            object("Content").add(String.valueOf(companyId), content);
        }
        return content;
    }

    /** The array under key, made when absent. */
    private static JsonArray list(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    /** The array under key, or an empty one (not added) when absent. */
    private static JsonArray items(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject find(JsonArray list, String field, Object value) {
        for (JsonElement e : list) {
            if (!e.isJsonObject()) continue;
            JsonElement v = e.getAsJsonObject().get(field);
            if (v == null || !v.isJsonPrimitive()) continue;
            if (value instanceof Integer ? v.getAsJsonPrimitive().isNumber() && v.getAsInt() == (Integer) value : v.getAsString().equals(value))
                return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject findIgnoreCase(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get(field) : null;
            if (v != null && v.isJsonPrimitive() && v.getAsString().trim().equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) if (e.isJsonObject()) max = Math.max(max, intOf(e.getAsJsonObject(), "Id"));
        return max + 1;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    private static int intOf(JsonObject o, String key) {
        try {
            JsonElement v = o.get(key);
            return v == null || v.isJsonNull() ? 0 : v.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v != null && v.isJsonPrimitive() && v.getAsBoolean();
    }

    private static Integer integer(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date());
    }

    private static JsonObject jsonBody(byte[] body) {
        try {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Keeps a received request with the server's answer; returns the answer. */
    private JsonElement keep(String kind, JsonObject record, JsonElement answer) {
        record.add("Answer", answer);
        received.computeIfAbsent(kind, k -> new ArrayList<>()).add(record);
        return answer;
    }

    private static JsonElement shiftDates(JsonElement e, long days) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) entry.setValue(shiftDates(entry.getValue(), days));
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, shiftDates(array.get(i), days));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && DATE.matcher(e.getAsString()).matches()) {
            DateTimeFormatter format = DateTimeFormatter.ofPattern(DATE_FORMAT);
            return new JsonPrimitive(LocalDateTime.parse(e.getAsString(), format).plusDays(days).format(format));
        }
        return e;
    }

    // ------------------------------------------------------------------ HTTP helpers

    /** The path's segments, percent-decoded one by one ("+" stays "+"); one trailing "/" dropped. */
    private static List<String> segments(String rawPath) {
        String p = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        List<String> result = new ArrayList<>();
        if (p.isEmpty()) return result;
        for (String s : p.split("/", -1)) result.add(percentDecode(s));
        return result;
    }

    private static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return "";
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(name))
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return "";
    }

    /** A header parameter such as boundary=... or name="...", unquoted; null when absent. */
    private static String parameter(String header, String name) {
        for (String part : header.split(";")) {
            String p = part.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String v = p.substring(eq + 1).trim();
                return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void answer(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64 x 64 PNG of one colour, its hue taken from the name, so different images differ. */
    static byte[] placeholderPng(String name) {
        int size = 64;
        float hue = (name.hashCode() & 0xffff) / 65536f;
        int[] rgb = hsvToRgb(hue, 0.45f, 0.85f);
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            int row = y * (1 + size * 3);
            raw[row] = 0;
            for (int x = 0; x < size; x++) for (int c = 0; c < 3; c++) raw[row + 1 + x * 3 + c] = (byte) rgb[c];
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer));
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, content.length);
        out.write(typeBytes, 0, 4);
        out.write(content, 0, content.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private static int[] hsvToRgb(float h, float s, float v) {
        int i = (int) (h * 6) % 6;
        float f = h * 6 - (int) (h * 6), p = v * (1 - s), q = v * (1 - f * s), t = v * (1 - (1 - f) * s);
        float[][] table = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
        return new int[]{Math.round(table[i][0] * 255), Math.round(table[i][1] * 255), Math.round(table[i][2] * 255)};
    }
}

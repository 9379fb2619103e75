// Stand-in for the stock server the app signs in to and calls through api/StockService.kt: a small HTTP server
// on the loopback address that does the work from a JSON data file (stubs/server/stock-data.json), loaded into
// memory at start; changes are kept in memory only.
package stockserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Usage: {@code java -cp <classes>:<gson.jar> stockserver.StockServer <data file> <port>}, or
 * {@link #start}/{@link #stop} in process (port 0 = any free port, read back with {@link #port()}).
 * <p>
 * POST /authentication {login, password, ...} answers {"payload": {"token", "serverVersion"}} or 401. The
 * StockService endpoints under /mobile/stock/ answer 401 unless the request carries "Authorization: Bearer
 * &lt;token&gt;" with a token handed out here. Answers are {"payload": ...}; errors are {"message": ...}.
 */
public final class StockServer {

    private static final String API = "/mobile/stock/";
    /** The location parts of a search body, also the keys of a location in the data file. */
    private static final String[] LOCATION_PARTS = {"category", "premise", "zone", "alley", "row", "position"};
    /** Line keys taken from the article catalogue (barcodes only when the line has none). */
    private static final String[] ITEM_KEYS = {"code", "description", "unitDescription", "numberOfDecimal",
            "packagingQuantity", "isManagedLocation", "isManagedBatch"};

    /** Guards the data while a request is served (not the class: stop() waits for the server's thread). */
    private static final Object LOCK = new Object();
    private static HttpServer server;
    private static JsonObject data;
    private static final List<JsonObject> inventories = new ArrayList<>();
    private static final List<JsonObject> lines = new ArrayList<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static int lastSequenceNumber;

    /** A refused request: its HTTP status and the message shown by the app. */
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private StockServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = start(args[0], Integer.parseInt(args[1]));
        System.out.println("Stock server stand-in listening on http://127.0.0.1:" + port + "/ (data: " + args[0] + ")");
    }

    /** Loads the data file and starts listening on the loopback address; returns the port bound. */
    public static synchronized int start(String dataFile, int port) throws IOException {
        stop();
        load(Path.of(dataFile));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StockServer::handle);
        server.start();
        return port();
    }

    /** The port listened on, or -1 when stopped. */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** Stops listening; the in-memory changes are dropped at the next start. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void load(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        inventories.clear();
        lines.clear();
        tokens.clear();
        lastSequenceNumber = 0;
        for (JsonElement element : data.getAsJsonArray("inventories")) {
            JsonObject inventory = element.getAsJsonObject();
            JsonArray inventoryLines = inventory.remove("lines").getAsJsonArray();
            inventories.add(inventory);
            for (JsonElement line : inventoryLines) {
                lines.add(completeLine(line.getAsJsonObject(), inventory));
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            synchronized (LOCK) {
                answer = answer(exchange);
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = message(refusal.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = message("Unreadable request" + (e.getMessage() == null ? "" : ": " + e.getMessage()));
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonElement answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        JsonElement body = readBody(exchange);
        if (path.equals("/authentication") && method.equals("POST")) {
            return envelope(signIn(body.getAsJsonObject()));
        }
        if (!path.startsWith(API)) {
            throw new Refusal(404, "Unknown service " + method + " " + path);
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || !tokens.containsKey(authorization.substring(7))) {
            throw new Refusal(401, "Not signed in: sign in again");
        }
        return serve(method + " " + path.substring(API.length()), query(exchange), body);
    }

    /** The StockService endpoints, by "METHOD path below /mobile/stock/". */
    private static JsonElement serve(String call, Map<String, String> query, JsonElement body) {
        switch (call) {
            case "GET stocksInventories/searchCurrentInventories":
                JsonArray current = new JsonArray();
                inventories.forEach(current::add);
                return envelope(current);
            case "GET locations":
                return envelope(locations(query.get("warehouse"), query.get("entity")));
            case "GET locationParameters":
                return envelope(data.get("locationParameters"));
            case "POST item/search":
                return envelope(searchItem(body.getAsJsonObject()));
            case "POST stocksInventories/items/search":
                return envelope(searchLines(body.getAsJsonObject()));
            case "POST stocksInventories":
                return envelope(linesPayload("listOfStockInventoriesLines", postLines(bodyLines(body))));
            case "PUT stocksInventories":
                return envelope(linesPayload("listOfStockInventoriesLines", putLines(bodyLines(body))));
            case "DELETE stocksInventories/items":
                return envelope(linesPayload("listOfStockInventoryItems", deleteLines(bodyLines(body))));
            case "POST stocksInventories/integration":
                return integrate(body.getAsJsonObject());
            default:
                throw new Refusal(404, "Unknown service " + call);
        }
    }

    private static JsonObject signIn(JsonObject body) {
        String login = text(body, "login");
        String password = text(body, "password");
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            if (login != null && login.equals(text(u, "login")) && text(u, "password").equals(password)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, login);
                JsonObject payload = new JsonObject();
                payload.addProperty("token", token);
                payload.add("serverVersion", data.get("serverVersion"));
                return payload;
            }
        }
        throw new Refusal(401, "Wrong login or password");
    }

    /** The locations of one warehouse and entity, as {id, description}. */
    private static JsonArray locations(String warehouse, String entity) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("locations")) {
            JsonObject location = element.getAsJsonObject();
            if (same(warehouse, text(location, "warehouse")) && same(entity, text(location, "entity"))) {
                JsonObject idAndDescription = new JsonObject();
                idAndDescription.add("id", location.get("id"));
                idAndDescription.add("description", location.get("description"));
                result.add(idAndDescription);
            }
        }
        return result;
    }

    /**
     * The catalogue article whose code or barcode is a scanned value, placed in the searched warehouse,
     * entity and date; an empty article when none matches or no inventory is in progress there.
     */
    private static JsonObject searchItem(JsonObject body) {
        JsonObject inventory = findInventory(text(body, "warehouse"), text(body, "entity"), text(body, "date"), null, null);
        JsonObject item = findItem(text(body, "scannedItem1"), text(body, "scannedItem2"));
        if (inventory == null || item == null) {
            return new JsonObject();
        }
        JsonObject article = item.deepCopy();
        for (String key : new String[]{"warehouse", "warehouseDescription", "entity", "date"}) {
            article.add(key, inventory.get(key));
        }
        return article;
    }

    /** The lines matching every value the body gives (warehouse, entity, date, type, location and its parts). */
    private static JsonObject searchLines(JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject line : lines) {
            boolean matches = matches(body, "warehouse", line, "warehouse") && matches(body, "entity", line, "entity")
                    && matches(body, "date", line, "date") && matches(body, "inventoryClassOrType", line, "inventoryType")
                    && matches(body, "location", line, "location");
            JsonObject location = findLocation(line);
            for (String part : LOCATION_PARTS) {
                matches &= isEmpty(text(body, part)) || location != null && matches(body, part, location, part);
            }
            if (matches) {
                found.add(line);
            }
        }
        JsonObject payload = linesPayload("listOfStockInventoryItems", found);
        payload.add("displayBatch", data.get("displayBatch"));
        payload.add("sortingByUnprocessed", data.get("sortingByUnprocessed"));
        return payload;
    }

    /** Completes every new line (all checked before any is stored), numbers and stores them. */
    private static List<JsonObject> postLines(List<JsonObject> posted) {
        List<JsonObject> stored = new ArrayList<>();
        for (JsonObject line : posted) {
            JsonObject inventory = findInventory(text(line, "warehouse"), text(line, "entity"), text(line, "date"),
                    null, text(line, "inventoryType"));
            if (inventory == null) {
                throw new Refusal(400, "No inventory in progress for warehouse " + text(line, "warehouse") + ", entity "
                        + text(line, "entity") + ", date " + text(line, "date"));
            }
            stored.add(completeLine(line.deepCopy(), inventory));
        }
        lines.addAll(stored);
        return stored;
    }

    /** Stores the counted quantity of each line, found by sequence number (all checked first). */
    private static List<JsonObject> putLines(List<JsonObject> put) {
        List<JsonObject> stored = new ArrayList<>();
        for (JsonObject line : put) {
            JsonObject storedLine = findLine(line);
            if (storedLine == null) {
                throw new Refusal(404, "Inventory line " + sequenceNumber(line) + " not found");
            }
            stored.add(storedLine);
        }
        for (int i = 0; i < put.size(); i++) {
            JsonElement quantity = put.get(i).get("quantity");
            stored.get(i).remove("quantity");
            if (quantity != null && !quantity.isJsonNull()) {
                stored.get(i).add("quantity", quantity);
            }
        }
        return stored;
    }

    /** Removes the lines with the given sequence numbers; returns those removed. */
    private static List<JsonObject> deleteLines(List<JsonObject> deleted) {
        List<JsonObject> removed = new ArrayList<>();
        for (JsonObject line : deleted) {
            JsonObject storedLine = findLine(line);
            if (storedLine != null) {
                lines.remove(storedLine);
                removed.add(storedLine);
            }
        }
        return removed;
    }

    /** Marks the inventory as integrating; a second request for it is refused. Answer not enveloped. */
    private static JsonElement integrate(JsonObject body) {
        JsonObject inventory = findInventory(text(body, "warehouse"), text(body, "entity"), text(body, "date"),
                text(body, "inventoryClassOrType"), null);
        if (inventory == null) {
            throw new Refusal(404, "No inventory in progress for warehouse " + text(body, "warehouse") + ", entity "
                    + text(body, "entity") + ", date " + text(body, "date"));
        }
        if (inventory.get("integrationInProgress").getAsBoolean()) {
            throw new Refusal(409, "The integration of inventory \"" + text(inventory, "description") + "\" is already in progress");
        }
        inventory.addProperty("integrationInProgress", true);
        return new JsonObject();
    }

    /**
     * Makes a stored line from a posted or data-file line of the inventory: catalogue values of its article,
     * the inventory's warehouse, entity, date and type, its location's description and a new sequence number.
     */
    private static JsonObject completeLine(JsonObject line, JsonObject inventory) {
        JsonObject item = findItem(text(line, "code"), null);
        if (item == null) {
            item = findItem(text(line, "barCode1"), text(line, "barCode2"));
        }
        if (item == null) {
            throw new Refusal(400, "Unknown article" + (text(line, "code") != null ? " " + text(line, "code") : ""));
        }
        line.remove("internalNumber");
        line.remove("processed");
        for (String key : ITEM_KEYS) {
            line.add(key, item.get(key));
        }
        for (String key : new String[]{"barCode1", "barCode2"}) {
            if (isEmpty(text(line, key)) && item.has(key)) {
                line.add(key, item.get(key));
            }
        }
        for (String key : new String[]{"warehouse", "warehouseDescription", "entity", "date", "inventoryType"}) {
            line.add(key, inventory.get(key));
        }
        if (isEmpty(text(line, "location"))) {
            line.addProperty("location", ".");
        }
        JsonObject location = findLocation(line);
        if (location == null && !".".equals(text(line, "location"))) {
            throw new Refusal(400, "Unknown location " + text(line, "location") + " in warehouse " + text(line, "warehouse"));
        }
        line.add("locationDescription", location == null ? data.get("defaultLocationDescription") : location.get("description"));
        line.addProperty("isStock", "O");
        JsonObject sequenceNumber = new JsonObject();
        sequenceNumber.addProperty("longValue", ++lastSequenceNumber);
        line.add("sequenceNumber", sequenceNumber);
        return line;
    }

    private static JsonObject findInventory(String warehouse, String entity, String date, String classOrType, String stockOrQuarantine) {
        for (JsonObject inventory : inventories) {
            if (same(warehouse, text(inventory, "warehouse")) && same(entity, text(inventory, "entity"))
                    && same(date, text(inventory, "date"))
                    && (classOrType == null || classOrType.equals(text(inventory, "inventoryClassOrType")))
                    && (stockOrQuarantine == null || stockOrQuarantine.equals(text(inventory, "inventoryType")))) {
                return inventory;
            }
        }
        return null;
    }

    /** The catalogue article whose code or one of whose barcodes equals one of the values. */
    private static JsonObject findItem(String value1, String value2) {
        for (JsonElement element : data.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            for (String key : new String[]{"code", "barCode1", "barCode2"}) {
                String itemValue = text(item, key);
                if (itemValue != null && (itemValue.equals(value1) || itemValue.equals(value2))) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The data file's location of the line (null for the default location "."). */
    private static JsonObject findLocation(JsonObject line) {
        for (JsonElement element : data.getAsJsonArray("locations")) {
            JsonObject location = element.getAsJsonObject();
            if (same(text(line, "location"), text(location, "id")) && same(text(line, "warehouse"), text(location, "warehouse"))
                    && same(text(line, "entity"), text(location, "entity"))) {
                return location;
            }
        }
        return null;
    }

    /** The stored line with the sequence number of the given one. */
    private static JsonObject findLine(JsonObject line) {
        long wanted = sequenceNumber(line);
        return lines.stream().filter(stored -> sequenceNumber(stored) == wanted).findFirst().orElse(null);
    }

    private static long sequenceNumber(JsonObject line) {
        JsonElement sequenceNumber = line.get("sequenceNumber");
        if (sequenceNumber == null || !sequenceNumber.isJsonObject() || !sequenceNumber.getAsJsonObject().has("longValue")) {
            throw new Refusal(400, "Inventory line without sequence number");
        }
        return sequenceNumber.getAsJsonObject().get("longValue").getAsLong();
    }

    private static List<JsonObject> bodyLines(JsonElement body) {
        List<JsonObject> result = new ArrayList<>();
        body.getAsJsonObject().getAsJsonArray("listOfStockInventoriesLines").forEach(line -> result.add(line.getAsJsonObject()));
        return result;
    }

    private static JsonObject linesPayload(String key, List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.stream().sorted(Comparator.comparingLong(StockServer::sequenceNumber))
                .forEach(array::add);
        JsonObject payload = new JsonObject();
        payload.add(key, array);
        return payload;
    }

    /** True when the body leaves the value out (null or empty) or gives the same value as the object. */
    private static boolean matches(JsonObject body, String bodyKey, JsonObject object, String key) {
        String wanted = text(body, bodyKey);
        return isEmpty(wanted) || wanted.equals(text(object, key));
    }

    private static boolean same(String a, String b) {
        return a != null && a.equals(b);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject envelope(JsonElement payload) {
        JsonObject envelope = new JsonObject();
        envelope.add("payload", payload);
        return envelope;
    }

    private static JsonObject message(String message) {
        JsonObject error = new JsonObject();
        error.add("message", new JsonPrimitive(message));
        return error;
    }

    private static JsonElement readBody(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return body.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(body);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    result.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return result;
    }
}

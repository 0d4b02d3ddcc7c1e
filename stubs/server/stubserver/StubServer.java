/*
 * Stand-in for the app's remote servers, in one small HTTP server on 127.0.0.1 (none of them can
 * be reached from here): the vendor's schools-for-zip and demo form endpoints, the CrocoDoc
 * session and viewer endpoints, DynamoDB's JSON API for the calls DynamoDBMapper makes, Cognito
 * identity (sign-in, so only plain stand-in credentials) and the content zip downloads. Its data
 * comes from the files in stubs/server/data. start() points the app's default addresses at it
 * through the "endpoint.<host>" system properties that EndpointHelper reads.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {
    private static final File DATA = new File("stubs/server/data");
    private static final String[] HOSTS = {"www.vendor.example", "crocodoc.com", "content.standards-vendor.example",
            "dynamodb.us-east-1.amazonaws.com", "cognito-identity.us-east-1.amazonaws.com"};
    private static StubServer instance;

    private final Gson gson = new Gson();
    private final Map<String, Table> tables = new HashMap<String, Table>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final List<Map<String, String>> submissions = new CopyOnWriteArrayList<Map<String, String>>();

    /** One DynamoDB table: the name of its hash key and its items, every attribute a string. */
    public static class Table {
        public String key;
        public List<Map<String, String>> items = new CopyOnWriteArrayList<Map<String, String>>();
    }

    public static synchronized StubServer start() throws IOException {
        if (instance == null) {
            instance = new StubServer();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                try {
                    instance.handle(exchange);
                } catch (Exception e) {
                    // Any failure, such as a malformed request, becomes a 500 with plain text, not
                    // the 400 JSON error with a __type that the AWS services send.
                    instance.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            });
            server.start();
            for (String host : HOSTS) {
                System.setProperty("endpoint." + host, "http://127.0.0.1:" + server.getAddress().getPort());
            }
        }
        instance.reset();
        return instance;
    }

    /** Loads the tables again from tables.json and forgets sessions and form submissions. */
    public synchronized void reset() throws IOException {
        tables.clear();
        tables.putAll(gson.fromJson(read("tables.json"), new TypeToken<Map<String, Table>>() {}.getType()));
        for (Table table : tables.values()) {
            table.items = new CopyOnWriteArrayList<Map<String, String>>(table.items);
        }
        sessions.clear();
        submissions.clear();
    }

    public synchronized Table table(String name) {
        return tables.get(name);
    }

    /** Drops a table until the next reset; DynamoDB calls on it then fail as on the real service. */
    public synchronized void dropTable(String name) {
        tables.remove(name);
    }

    public List<Map<String, String>> formSubmissions() {
        return submissions;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        // Requests are routed by the X-Amz-Target header alone, and the Authorization signature
        // that DynamoDB and Cognito verify is never read, so any credentials are accepted.
        if (target != null) {
            JsonObject answer = target.startsWith("DynamoDB_20120810.")
                    ? dynamo(target.substring(18), gson.fromJson(body, JsonObject.class))
                    : cognito(target.substring(target.indexOf('.') + 1), gson.fromJson(body, JsonObject.class));
            if (answer == null) {
                answer = new JsonObject();
                answer.addProperty("__type", "com.amazonaws.dynamodb.v20120810#ResourceNotFoundException");
                answer.addProperty("message", "Requested resource not found");
            }
            send(exchange, answer.has("__type") ? 400 : 200, "application/x-amz-json-1.0", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/schools_for_zip/")) {
            send(exchange, 200, "application/json", schoolsForZip(path.substring(17).replace(".json", "")));
        } else if (path.equals("/SUBMIT_FORM_ID")) {
            submissions.add(form(body));
            send(exchange, 200, "application/json", "{\"success\":true}".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/api/v2/session/create")) {
            createSession(exchange, form(body));
        } else if (path.startsWith("/view/")) {
            String document = sessions.get(path.substring(6));
            if (document == null) {
                send(exchange, 404, "text/plain", "Unknown session".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "text/html", document.getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.startsWith("/content/") && path.endsWith(".zip")) {
            File folder = new File(DATA, path.substring(1, path.length() - 4));
            if (folder.isDirectory()) {
                send(exchange, 200, "application/zip", zip(folder));
            } else {
                send(exchange, 404, "text/plain", "No such content".getBytes(StandardCharsets.UTF_8));
            }
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The schools in the zip, and as nearby schools those whose zip shares its first three digits. */
    private byte[] schoolsForZip(String zip) throws IOException {
        List<Map<String, Object>> all = gson.fromJson(read("schools.json"), new TypeToken<List<Map<String, Object>>>() {}.getType());
        List<Map<String, Object>> matching = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> nearby = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> school : all) {
            String schoolZip = String.valueOf(school.get("zip"));
            if (schoolZip.equals(zip)) {
                matching.add(school);
            } else if (zip.length() >= 3 && schoolZip.startsWith(zip.substring(0, 3))) {
                nearby.add(school);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("schools", matching);
        answer.put("nearby_schools", nearby);
        return gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    private void createSession(HttpExchange exchange, Map<String, String> params) throws IOException {
        Map<String, String> documents = gson.fromJson(read("documents.json"), new TypeToken<Map<String, String>>() {}.getType());
        String document = documents.get(params.get("uuid"));
        if (document == null) {
            send(exchange, 400, "text/plain", "The document could not be found.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, document);
        send(exchange, 200, "application/json", ("{\"session\":\"" + session + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    /** The answer to one DynamoDB call; null for a missing table, sent as ResourceNotFoundException. */
    private JsonObject dynamo(String operation, JsonObject request) {
        // Only the hash key named in tables.json identifies an item; range keys are not used, and
        // any attribute type other than S (N or B, for example) fails with a 500 instead of being
        // stored as DynamoDB would.
        Table table = table(request.get("TableName").getAsString());
        if (table == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        // Scan returns every matching item in one answer, with no Limit, Segment or 1 MB paging
        // and no LastEvaluatedKey as in DynamoDB.
        if (operation.equals("Scan")) {
            JsonArray found = new JsonArray();
            for (Map<String, String> item : table.items) {
                if (matches(item, request.getAsJsonObject("ScanFilter"))) {
                    found.add(toDynamo(item));
                }
            }
            answer.add("Items", found);
            answer.addProperty("Count", found.size());
            answer.addProperty("ScannedCount", table.items.size());
        } else if (operation.equals("GetItem")) {
            Map<String, String> item = find(table, request.getAsJsonObject("Key"));
            if (item != null) {
                answer.add("Item", toDynamo(item));
            }
        } else if (operation.equals("PutItem") || operation.equals("UpdateItem")) {
            JsonObject values = operation.equals("PutItem") ? request.getAsJsonObject("Item") : request.getAsJsonObject("Key");
            Map<String, String> item = find(table, values);
            if (item == null || operation.equals("PutItem")) {
                table.items.remove(item);
                item = new LinkedHashMap<String, String>();
                table.items.add(item);
            }
            for (Map.Entry<String, JsonElement> value : values.entrySet()) {
                item.put(value.getKey(), value.getValue().getAsJsonObject().get("S").getAsString());
            }
            if (request.has("AttributeUpdates")) {
                for (Map.Entry<String, JsonElement> update : request.getAsJsonObject("AttributeUpdates").entrySet()) {
                    JsonObject change = update.getValue().getAsJsonObject();
                    // The Action of an update is not read: a Value is always stored as with PUT,
                    // so ADD does not add to numbers or sets as in DynamoDB, and any update
                    // without a Value removes the attribute.
                    if (change.has("Value")) {
                        item.put(update.getKey(), change.getAsJsonObject("Value").get("S").getAsString());
                    } else {
                        item.remove(update.getKey());
                    }
                }
            }
        }
        return answer;
    }

    private static Map<String, String> find(Table table, JsonObject key) {
        String wanted = key.getAsJsonObject(table.key).get("S").getAsString();
        for (Map<String, String> item : table.items) {
            if (wanted.equals(item.get(table.key))) {
                return item;
            }
        }
        return null;
    }

    /** Scan filter conditions on string values: EQ, NE, LT, LE, GT and GE, all of them must hold. */
    private static boolean matches(Map<String, String> item, JsonObject filter) {
        if (filter == null) {
            return true;
        }
        for (Map.Entry<String, JsonElement> condition : filter.entrySet()) {
            JsonObject c = condition.getValue().getAsJsonObject();
            // Only the first entry of AttributeValueList is used, and values compare as Java
            // strings, so numbers order by their digits ("10" before "9") rather than numerically
            // as DynamoDB compares N values.
            String wanted = c.getAsJsonArray("AttributeValueList").get(0).getAsJsonObject().get("S").getAsString();
            String value = item.get(condition.getKey());
            if (value == null) {
                return false;
            }
            int order = value.compareTo(wanted);
            String operator = c.get("ComparisonOperator").getAsString();
            // Operators that DynamoDB also accepts, such as BETWEEN, IN, BEGINS_WITH, CONTAINS,
            // NULL or NOT_NULL, make the condition false here and so drop the item.
            boolean holds = operator.equals("EQ") ? order == 0 : operator.equals("NE") ? order != 0
                    : operator.equals("LT") ? order < 0 : operator.equals("LE") ? order <= 0
                    : operator.equals("GT") ? order > 0 : operator.equals("GE") && order >= 0;
            if (!holds) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject toDynamo(Map<String, String> item) {
        JsonObject converted = new JsonObject();
        for (Map.Entry<String, String> attribute : item.entrySet()) {
            JsonObject value = new JsonObject();
            value.addProperty("S", attribute.getValue());
            converted.add(attribute.getKey(), value);
        }
        return converted;
    }

    /** Cognito identity: a new identity id and plain temporary credentials that nothing checks. */
    private JsonObject cognito(String operation, JsonObject request) {
        JsonObject answer = new JsonObject();
        // GetId ignores the identity pool id and any logins in the request and returns a fresh id
        // on every call.
        if (operation.equals("GetId")) {
            answer.addProperty("IdentityId", "us-east-1:" + UUID.randomUUID());
        } else if (operation.equals("GetCredentialsForIdentity")) {
            // The identity id is echoed back without checking that GetId issued it, whereas
            // Cognito rejects an unknown identity.
            answer.add("IdentityId", request.get("IdentityId"));
            JsonObject credentials = new JsonObject();
            credentials.addProperty("AccessKeyId", "STANDIN");
            credentials.addProperty("SecretKey", "stand-in");
            credentials.addProperty("SessionToken", "stand-in");
            credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
            answer.add("Credentials", credentials);
        }
        return answer;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        addToZip(zip, folder, "");
        zip.close();
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File folder, String prefix) throws IOException {
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                addToZip(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        return bytes.toByteArray();
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream output = exchange.getResponseBody();
        output.write(body);
        output.close();
    }
}

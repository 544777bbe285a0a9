/*
 * Serves a local imitation of the app's cloud API from JSON loaded once from cloud.json, on a
 * loopback HTTP server at a port the system picks; start() creates it and writes that port into
 * the app's endpoint preference, so the app reaches it only through start(). Each request under
 * /api/ is logged in calls as "name body" before answer() dispatches on the path after /api/.
 * answer() is synchronized and reads or changes the shared data, so later answers see earlier
 * writes. A RuntimeException, including one for an unknown API or a missing device, becomes
 * success false with errorCode API_ERROR, still sent with HTTP status 200.
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tuya.smart.android.network.TuyaSmartNetWork;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PreferenceStore;

/**
 * Stand-in for the cloud (the app's server and its sign-in service): a small HTTP server on
 * loopback that answers the app's API calls with JSON built from cloud.json, records device
 * control and the user's settings, and updates its data as the real cloud would.
 */
public class CloudServer {

    private final HttpServer mServer;
    private final JSONObject mData;
    /**
     * Every API call received, as "name body".
     */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    private CloudServer() throws IOException {
        try (InputStream in = CloudServer.class.getResourceAsStream("/cloud.json")) {
            mData = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String api = exchange.getRequestURI().getPath().substring("/api/".length());
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                calls.add(api + " " + body);
                JSONObject response = new JSONObject();
                try {
                    Object result = answer(api, JSON.parseObject(body));
                    response.put("success", true);
                    response.put("result", result);
                } catch (RuntimeException e) {
                    response.put("success", false);
                    response.put("errorCode", "API_ERROR");
                    response.put("errorMsg", e.getMessage());
                }
                byte[] bytes = response.toJSONString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        mServer.start();
    }

    /**
     * Starts the stand-in on a free loopback port and points the app's cloud setting at it.
     */
    public static CloudServer start() throws IOException {
        CloudServer server = new CloudServer();
        PreferenceStore.putString(TuyaSmartNetWork.ENDPOINT_KEY,
                "http://127.0.0.1:" + server.mServer.getAddress().getPort());
        return server;
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * The live data the answers are built from; a test may change it before the app asks.
     */
    public JSONObject data() {
        return mData;
    }

    /**
     * The calls received for one API, oldest first.
     */
    public List<JSONObject> callsTo(String api) {
        List<JSONObject> bodies = new CopyOnWriteArrayList<>();
        for (String call : calls) {
            if (call.startsWith(api + " ")) {
                bodies.add(JSON.parseObject(call.substring(api.length() + 1)));
            }
        }
        return bodies;
    }

    private synchronized Object answer(String api, JSONObject params) {
        switch (api) {
            case "user.get":
                return mData.get("user");
            case "user.tempUnit.set":
                mData.getJSONObject("user").put("tempUnit", params.getIntValue("tempUnit"));
                return true;
            case "home.get":
                return mData.get("home");
            case "device.dp.publish": {
                JSONObject device = find(mData.getJSONObject("home").getJSONArray("deviceList"), "devId", params.getString("devId"));
                device.getJSONObject("dps").putAll(params.getJSONObject("dps"));
                return params.getJSONObject("dps");
            }
            case "scene.list":
                return mData.get("scenes");
            case "scene.execute":
                return find(mData.getJSONArray("scenes"), "id", params.getString("sceneId")) != null;
            case "banner.list":
                return mData.get("banners");
            case "function.states": {
                JSONObject states = new JSONObject();
                for (Object id : params.getJSONArray("ids")) {
                    states.put(String.valueOf(id), mData.getJSONObject("functionStates").getBooleanValue(String.valueOf(id)));
                }
                return states;
            }
            case "signin.info":
                return mData.get("signIn");
            case "wiki.category.list":
                return page(mData.getJSONArray("wikiCategories"), params);
            case "wiki.product.list": {
                JSONArray products = new JSONArray();
                for (Object product : mData.getJSONArray("wikiProducts")) {
                    if (params.getIntValue("categoryId") == ((JSONObject) product).getIntValue("categoryId")) {
                        products.add(product);
                    }
                }
                return page(products, params);
            }
            case "wiki.product.info": {
                JSONObject infos = new JSONObject();
                for (Object productId : params.getJSONArray("productIds")) {
                    if (mData.getJSONObject("productInfo").containsKey(productId)) {
                        infos.put((String) productId, mData.getJSONObject("productInfo").get(productId));
                    }
                }
                return infos;
            }
            case "firmware.check":
                return mData.getJSONObject("firmware").getOrDefault(params.getString("devId"), new JSONObject());
            case "accessory.recommend":
                return mData.getJSONObject("accessories").getOrDefault(params.getString("productId"), new JSONObject());
            case "device.wiki.info":
                return mData.getJSONObject("deviceWiki").getOrDefault(params.getString("productId"), new JSONObject());
            case "mall.config":
                return mData.get("mall");
            case "device.virtual.list":
                return mData.get("virtualDevices");
            default:
                throw new IllegalArgumentException("unknown api " + api);
        }
    }

    /**
     * The page that pageNo and pageSize name, with the totals.
     */
    private static JSONObject page(JSONArray items, JSONObject params) {
        int size = params.getIntValue("pageSize");
        int from = Math.min(items.size(), (params.getIntValue("pageNo") - 1) * size);
        JSONObject page = new JSONObject();
        page.put("totalSize", items.size());
        page.put("totalPage", (items.size() + size - 1) / size);
        page.put("data", new JSONArray(items.subList(from, Math.min(items.size(), from + size))));
        return page;
    }

    private static JSONObject find(JSONArray items, String key, Object value) {
        for (int i = 0; i < items.size(); i++) {
            if (String.valueOf(value).equals(items.getJSONObject(i).getString(key))) {
                return items.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException("no " + key + " " + value);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        return bytes.toByteArray();
    }
}

package localserver;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Users of the local server: sign-in (Serve/userlogin3, funcid 97) creates a user for a device that
 * has no user id yet and signs a known user in again; a known user id coming from another device is
 * answered with the device-changed flag (element 12 = 2).
 */
public final class Accounts {

    public static final class User {
        public final int id;
        public String device;
        /** The user index the user last signed in with ("0" for the device that created the user). */
        public String index = "0";
        public final String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);

        User(int id, String device) {
            this.id = id;
            this.device = device;
        }
    }

    public final Map<Integer, User> users = new HashMap<>();
    private int nextId = 1;
    /** Trial state given to users at sign-in (1 = trial); no trial unless a test asks. */
    public int trial = 0;
    /** Ads handed out at sign-in, rows [photo, link, enabled, type, photoUrl]; none unless a test asks. */
    public JSONArray ads = new JSONArray();

    void reset() {
        users.clear();
        nextId = 1;
        trial = 0;
        ads = new JSONArray();
    }

    void register(LocalServer server) {
        server.v3("Serve/userlogin3", this::login);
        server.v3("Serve/getlastdevice2", this::lastDevice);
    }

    /** [uid, state]: state 2 when the account has since been signed in with another user index. */
    private JSONArray lastDevice(LocalServer.Request request) {
        User user = users.get(request.getInt("userid"));
        if (user == null) return new JSONArray().put(0).put(0);
        return new JSONArray().put(user.id).put(user.index.equals(request.get("userindex")) ? 0 : 2);
    }

    private JSONArray login(LocalServer.Request request) {
        String device = request.get("mobileinfo");
        User user = users.get(request.getInt("userindex"));
        int deviceFlag = 0;
        if (user != null) {
            user.device = device;
            user.index = request.get("userindex");
        } else {
            user = users.get(request.getInt("userid"));
            if (user != null && !user.device.equals(device)) {
                deviceFlag = 2;
            }
        }
        if (user == null) {
            user = new User(nextId++, device);
            users.put(user.id, user);
        }
        return new JSONArray().put(user.id).put(0).put(0).put("").put(user.token).put(trial).put(ads)
                .put(0).put("").put("").put(0).put(0).put(deviceFlag);
    }
}

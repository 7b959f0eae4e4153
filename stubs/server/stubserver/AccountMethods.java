// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.security.SecureRandom;
import java.time.Year;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Sign-in, verification codes, password, profile, feedback, uploads and app version. */
final class AccountMethods {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Map<String, Handler> m) {
        m.put("login", AccountMethods::login);
        m.put("sendVerCode", AccountMethods::sendVerCode);
        m.put("checkVerCode", AccountMethods::checkVerCode);
        m.put("selectAttachmentUpload", AccountMethods::upload);
        m.put("insertOwFeedBack", AccountMethods::feedback);
        m.put("updatePassword", AccountMethods::updatePassword);
        m.put("updateUserPhoto", AccountMethods::updatePhoto);
        m.put("getAppVersion", (p, s) -> s.seed.get("appVersion"));
        m.put("getStaffInfo", AccountMethods::staffInfo);
    }

    private static Object login(Map<String, Object> p, Store s) {
        Map<String, Object> u = checkPassword(s, str(p, "userCode"), str(p, "pw"));
        if (Boolean.TRUE.equals(u.get("needAuthCode")) && !s.verifiedDevices.contains(str(p, "userCode") + "|" + str(p, "imei")))
            throw new Fail("-97", "auth code required");
        return signIn(s, u);
    }

    private static Object sendVerCode(Map<String, Object> p, Store s) {
        String userCode = str(p, "userCode");
        if (s.userByCode(userCode) == null) throw new Fail("-98", "unknown user");
        s.verCodes.put(userCode, String.format("%06d", RANDOM.nextInt(1_000_000)));
        String mobile = str(s.userByCode(userCode), "mobile");
        // the code goes out by SMS, not in the answer; the answer tells where it went
        return mobile.length() > 4 ? "验证码已发送至尾号" + mobile.substring(mobile.length() - 4) + "的手机" : "验证码已发送";
    }

    /** The code stays valid until another one is issued for the user. */
    private static Object checkVerCode(Map<String, Object> p, Store s) {
        String userCode = str(p, "userCode"), code = str(p, "verCode", "code"), pw = str(p, "pw");
        Map<String, Object> u = s.userByCode(userCode);
        if (u == null || code.isEmpty() || !code.equals(s.verCodes.get(userCode))) throw new Fail("-96", "wrong code");
        if (!pw.isEmpty()) checkPassword(s, userCode, pw);
        s.verifiedDevices.add(userCode + "|" + str(p, "imei")); // this device may now sign in with the password
        return signIn(s, u);
    }

    private static Map<String, Object> checkPassword(Store s, String userCode, String pw) {
        Map<String, Object> u = s.userByCode(userCode);
        if (u == null || !pw.equals(str(u, "pw"))) throw new Fail("-98", "wrong password");
        return u;
    }

    private static Map<String, Object> signIn(Store s, Map<String, Object> u) {
        s.currentUserId = str(u, "userId");
        u.put("loginTime", Store.now());
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : new String[] {"userId", "userName", "staffId", "staffDeptIds", "belongUnitStruId",
                "deptId", "deptName", "postName", "bossName", "imageUrl", "rootId"}) r.put(k, field(s, u, k));
        r.put("serverTime", Store.now());
        r.put("userMenu", s.menus);
        return r;
    }

    /** A user field; deptName comes from the department when the user has none. */
    private static Object field(Store s, Map<String, Object> u, String k) {
        Object v = u.get(k);
        if (v == null && k.equals("deptName")) {
            Map<String, Object> d = s.department(str(u, "deptId"));
            v = d == null ? "" : d.get("struName");
        }
        return v == null ? "" : v;
    }

    /** The user named by userCode, else the last signed-in one. */
    private static Map<String, Object> caller(Map<String, Object> p, Store s) {
        String userCode = str(p, "userCode");
        Map<String, Object> u = userCode.isEmpty() ? s.currentUser() : s.userByCode(userCode);
        if (u == null) throw new Fail("-98", "unknown user");
        return u;
    }

    private static Object updatePassword(Map<String, Object> p, Store s) {
        Map<String, Object> u = caller(p, s);
        if (!str(p, "oldPw").equals(str(u, "pw"))) throw new Fail("-98", "wrong password");
        String newPw = str(p, "newPw");
        if (newPw.isEmpty()) throw new Fail("-1", "new password required");
        u.put("pw", newPw);
        return "";
    }

    /** The user's photo (an upload's savePath): the login and staff answers carry it as imageUrl. */
    private static Object updatePhoto(Map<String, Object> p, Store s) {
        Map<String, Object> u = s.userById(str(p, "userId"));
        if (u == null) throw new Fail("-98", "unknown user");
        String photo = str(p, "userPhoto");
        if (photo.isEmpty()) throw new Fail("-1", "photo required");
        u.put("imageUrl", photo);
        return "";
    }

    private static Object feedback(Map<String, Object> p, Store s) {
        String content = str(p, "feedBackContent");
        if (content.isBlank()) throw new Fail("-1", "feedback content required");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", s.currentUserId == null ? "" : s.currentUserId);
        r.put("feedBackContent", content);
        r.put("createTime", Store.now());
        return s.add("feedback", r);
    }

    private static Object staffInfo(Map<String, Object> p, Store s) {
        String id = str(p, "userId", "staffId");
        Map<String, Object> u = s.userById(id);
        if (u == null) u = Store.find(s.users, "staffId", id);
        if (u == null) throw new Fail("-1", "unknown staff " + id);
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : new String[] {"userId", "staffId", "userName", "postName", "deptName", "deptId",
                "imageUrl", "mobile", "email", "sex"}) r.put(k, field(s, u, k));
        return r;
    }

    @SuppressWarnings("unchecked")
    private static Object upload(Map<String, Object> p, Store s) {
        List<Store.FilePart> parts = (List<Store.FilePart>) p.getOrDefault("_files", List.of());
        if (parts.isEmpty()) throw new Fail("-1", "no file");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.FilePart f : parts) {
            String name = f.fileName().replaceAll("[^\\p{L}\\p{N}._-]", "_");
            String savePath = "/" + Year.now() + "/" + String.format("%06x", RANDOM.nextInt(0x1000000)) + "_" + name;
            s.files.put(savePath, f);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("fileId", s.nextId());
            r.put("fileName", f.fileName());
            r.put("savePath", savePath);
            r.put("fileSize", f.bytes().length);
            r.put("hrefUrl", "/uploadfile" + savePath);
            out.add(r);
        }
        // the app sends one file a request and reads "result" as that file's object
        return out.size() == 1 ? out.get(0) : out;
    }
}

/*
 * Stand-in for the app's backend: accounts and session: picture captcha,
 * registration and password-reset SMS codes, register, login, init data (version check and
 * announcement), share-SDK keys, member-level name, avatar upload.
 */
package stubserver;

import java.util.Collections;
import java.util.Map;

final class AccountApi {
    private AccountApi() {
    }

    static void install(StubServer s) {
        // The captcha PNG; its text is kept per session cookie (set here when the client has none).
        s.route("/api/verify/getVerifyCode", q -> {
            String session = q.session != null ? q.session : State.token();
            String text = Media.captchaText();
            s.keepCaptcha(session, text);
            StubServer.Raw r = new StubServer.Raw(200, "image/png", Media.captchaPng(text));
            r.headers.put("Set-Cookie", Req.COOKIE + "=" + session + "; Path=/");
            r.headers.put("Cache-Control", "no-store");
            return r;
        });
        // validateCode = picture code.
        s.route("/api/client/getCode", q -> {
            String mobile = mobile(q);
            s.checkCaptcha(q, q.s("validateCode"));
            if (s.state.byMobile(mobile) != null) throw new StubServer.Fail(1, "该手机号已注册，请直接登录");
            s.sendSms("reg:" + mobile, mobile);
            return "验证码已发送，请注意查收";
        });
        // code = picture code, validateCode = SMS code (swapped against the password reset).
        s.route("/api/client/regist", q -> {
            String mobile = mobile(q);
            String password = password(q);
            String invite = q.need("inviteCode", "请填写邀请码");
            s.checkCaptcha(q, q.s("code"));
            if (s.state.byMobile(mobile) != null) throw new StubServer.Fail(1, "该手机号已注册，请直接登录");
            State.User inviter = s.state.byInvite(invite);
            State.Code code = inviter == null ? s.state.code(invite) : null;
            if (inviter == null && (code == null || code.state != 0)) throw new StubServer.Fail(1, "邀请码无效");
            s.checkSms("reg:" + mobile, q.s("validateCode"));
            s.state.captchas.remove(q.session);
            State.User u = new State.User();
            int max = 10000;
            for (String id : s.state.users.keySet()) max = Math.max(max, Integer.parseInt(id));
            u.userId = String.valueOf(max + 1);
            u.mobile = mobile;
            u.passwordHash = State.hash(password);
            u.accessToken = State.token();
            u.inviteCode = "RP" + u.userId;
            u.nickName = State.mask(mobile);
            u.registerTime = s.now();
            if (inviter != null) {
                u.parentId = inviter.userId;
            } else {
                u.parentId = code.ownerId;
                code.state = 1;
                code.usedBy = u.userId;
                u.activated = true;
            }
            s.state.users.put(u.userId, u);
            s.notice(u.parentId, "0", "您邀请的用户 " + State.mask(mobile) + " 已注册成功");
            return "注册成功，请登录";
        });
        // validateCode = picture code.
        s.route("/api/client/getPwdCode", q -> {
            String mobile = mobile(q);
            s.checkCaptcha(q, q.s("validateCode"));
            if (s.state.byMobile(mobile) == null) throw new StubServer.Fail(1, "该手机号未注册");
            s.sendSms("pwd:" + mobile, mobile);
            return "验证码已发送，请注意查收";
        });
        // code = SMS code, validateCode = picture code.
        s.route("/api/client/resetPwd", q -> {
            String mobile = mobile(q);
            String password = password(q);
            s.checkCaptcha(q, q.s("validateCode"));
            State.User u = s.state.byMobile(mobile);
            if (u == null) throw new StubServer.Fail(1, "该手机号未注册");
            s.checkSms("pwd:" + mobile, q.s("code"));
            s.state.captchas.remove(q.session);
            u.passwordHash = State.hash(password);
            return "密码修改成功，请使用新密码登录";
        });
        // The SysUser snapshot; a locked user is answered too, with status 1 (the app refuses it).
        s.route("/api/client/login", q -> {
            String mobile = q.need("mobile", "请输入手机号");
            String password = q.need("password", "请输入密码");
            State.User u = s.state.byMobile(mobile);
            if (u == null) throw new StubServer.Fail(1, "该手机号未注册");
            if (!u.passwordHash.equals(State.hash(password))) throw new StubServer.Fail(1, "账号或密码错误");
            return sysUser(u);
        });
        s.route("/api/init/getInitData", q -> {
            State.App app = s.state.app;
            int cmp = compare(q.s("curVersion"), app.latestVersion);
            return StubServer.obj("status", cmp >= 0 ? 0 : app.forced ? 2 : 1,
                    "url", StubServer.base(q) + "/files/apk/" + app.apkFile,
                    "version", app.latestVersion,
                    "popStatus", app.popStatus, "scrollStatus", app.scrollStatus, "content", app.content);
        });
        s.route("/api/set/getsharekey", q -> {
            Map<String, Object> m = StubServer.obj();
            for (Map.Entry<String, String> e : s.state.shareKeys.entrySet()) m.put(e.getKey(), StubServer.obj("value", e.getValue()));
            return m;
        });
        // The stored level wins over the one the client sends (it may be stale after an upgrade).
        s.route("/api/userCode/getUtypeName", q -> {
            State.User u = s.state.users.get(q.s("userId"));
            String type = u != null ? u.userType : q.need("userType", "缺少会员类型");
            String name = s.state.userTypes.get(type);
            if (name == null) throw new StubServer.Fail(1, "未知的会员类型");
            return StubServer.obj("userTypeName", name, "userType", type);
        });
        // Multipart, file part "filePath".
        s.route("/api/portrait/uploadAvatar", q -> {
            State.User u = s.user(q);
            Req.Upload up = q.files.get("filePath");
            if (up == null || up.bytes.length == 0) throw new StubServer.Fail(1, "请选择头像图片");
            u.avatar = StubServer.base(q) + "/files/up/" + s.keepUpload("avatar-" + u.userId, up);
            return u.avatar;
        });
    }

    static Map<String, Object> sysUser(State.User u) {
        return StubServer.obj("userId", u.userId, "accessToken", u.accessToken, "mobile", u.mobile, "status", u.status,
                "userType", u.userType, "authStatus", u.authStatus, "bankCardStatus", u.bankCardStatus,
                "realName", u.realName, "idCard", u.idCard, "nickName", u.nickName, "avatar", u.avatar,
                "inviteCode", u.inviteCode, "msgTags", Collections.singletonList("usertype_" + u.userType));
    }

    private static String mobile(Req q) {
        String mobile = q.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new StubServer.Fail(1, "手机号格式不正确");
        return mobile;
    }

    private static String password(Req q) {
        String password = q.need("password", "请输入密码");
        if (password.length() < 6) throw new StubServer.Fail(1, "密码长度不够6位");
        return password;
    }

    /** Compares dotted versions by their numbers ("1.10" > "1.9"); a missing version counts as oldest. */
    static int compare(String a, String b) {
        if (a == null) return -1;
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int r = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != r) return Integer.compare(p, r);
        }
        return 0;
    }
}

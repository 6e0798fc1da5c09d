/*
 * Stand-in for the app's backend: home content, messages, customer service, sharing,
 * the plain HTML pages of every web path, the share landing page, the invite
 * poster page, and the files it serves (generated pictures, uploads, the update package).
 */
package stubserver;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ContentApi {
    private ContentApi() {
    }

    static void install(StubServer s) {
        s.route("/api/userPicture/listPic", q -> {
            List<Object> sup = new ArrayList<>(), urls = new ArrayList<>();
            for (State.Banner b : s.state.banners) {
                sup.add(StubServer.obj("picUrl", StubServer.pic(q, b.color, false),
                        "picHttp", StubServer.base(q) + b.link, "title", b.title));
            }
            for (State.Link l : s.state.links) urls.add(StubServer.obj("url", l.url.isEmpty() ? "" : StubServer.base(q) + l.url, "title", l.title));
            return StubServer.obj("supList", sup, "urlList", urls);
        });
        // Type "0" system notices (for everyone or for this user), "1" from the upline to this user.
        s.route("/api/notice/getNotice", q -> {
            State.User u = s.user(q);
            String type = q.s("type") == null ? "0" : q.s("type");
            List<State.Notice> rows = new ArrayList<>();
            for (State.Notice n : s.state.notices) {
                if (n.type.equals(type) && (n.userId == null || n.userId.equals(u.userId))) rows.add(n);
            }
            rows.sort(Comparator.comparingLong((State.Notice n) -> n.addTime).reversed());
            List<Object> out = new ArrayList<>();
            for (State.Notice n : StubServer.page(rows, q, 20)) {
                out.add(StubServer.obj("noticeId", n.noticeId, "content", n.content, "addTime", StubServer.fmt(n.addTime), "type", n.type));
            }
            return out;
        });
        s.route("/api/service/managers", q -> {
            List<Object> out = new ArrayList<>();
            for (State.Service m : s.state.services) out.add(StubServer.obj("type", m.type, "account", m.account));
            return out;
        });
        s.route("/api/set/softwareShare", q -> {
            State.User u = s.user(q);
            State.Share sh = s.state.share;
            return StubServer.obj("url", shareUrl(q, u), "title", sh.title,
                    "logo", StubServer.pic(q, sh.color, true),
                    "content", sh.content + "（邀请码：" + u.inviteCode + "）");
        });
        s.route("/api/set/mEQI", q -> StubServer.base(q) + "/poster/" + s.user(q).inviteCode);

        for (Map.Entry<String, State.Page> e : s.state.pages.entrySet()) {
            String path = e.getKey();
            s.route(path, q -> {
                State.Page p = s.state.pages.get(path);
                return Media.html(200, p.title, "<div class=\"box\">" + p.body + "</div>" + extra(s, q, path));
            });
        }
        s.route("/api/group/upgradeInfo", q -> {
            String type = q.s("type");
            StringBuilder sb = new StringBuilder();
            for (State.Upgrade g : s.state.upgrades) {
                if (type == null || g.optype.equals(type)) {
                    sb.append("<div class=\"box\"><b>").append(Media.esc(g.name)).append("</b><br>升级费用：￥").append(Media.esc(g.money))
                            .append("<br>").append(Media.esc(g.details)).append("<br>")
                            .append(g.isState == 1 ? "可用激活码升级，也可支付升级" : "仅支持支付升级").append("</div>");
                }
            }
            if (sb.length() == 0) return Media.html(404, "详细信息", "<div class=\"box\">没有这个会员等级</div>");
            return Media.html(200, "详细信息", sb.toString());
        });
        s.route("/share/reg", q -> {
            String code = q.s("inviteCode");
            State.User u = code == null ? null : s.state.byInvite(code);
            if (u == null) return Media.html(404, "注册邀请", "<div class=\"box\">邀请码无效</div>");
            return Media.html(200, s.state.share.title, "<div class=\"box\">" + Media.esc(u.nickName) + " 邀请您注册。<br>邀请码："
                    + "<span class=\"big\">" + u.inviteCode + "</span></div><p>" + Media.esc(s.state.share.content) + "</p>"
                    + "<p><a href=\"/files/apk/" + s.state.app.apkFile + "\">下载客户端</a>，注册时填写上面的邀请码。</p>");
        });
        s.prefix("/poster/", q -> {
            State.User u = s.state.byInvite(q.path.substring("/poster/".length()));
            if (u == null) return Media.html(404, "我的二维码", "<div class=\"box\">邀请码无效</div>");
            String link = shareUrl(q, u);
            return Media.html(200, "我的推广海报", "<div class=\"box\">我的邀请码<br><span class=\"big\">" + u.inviteCode + "</span></div>"
                    + "<div class=\"box\">注册链接：<br><a href=\"" + Media.esc(link) + "\">" + Media.esc(link) + "</a></div>"
                    + "<p>" + Media.esc(s.state.share.content) + "</p>"
                    // the app's JS bridge (PushCodeActivity): save a picture of the page, reload, close
                    + "<p><button onclick=\"window.PushCodeShow&&PushCodeShow.SavePushCode()\">保存图片</button> "
                    + "<button onclick=\"window.PushCodeShow&&PushCodeShow.refresh()\">刷新</button> "
                    + "<button onclick=\"window.PushCodeShow&&PushCodeShow.shutdown()\">关闭</button></p>");
        });
        s.prefix("/files/", q -> file(s, q));
    }

    private static String shareUrl(Req q, State.User u) {
        return StubServer.base(q) + "/share/reg?inviteCode=" + u.inviteCode;
    }

    /** Live parts of some pages, made from the state. */
    private static String extra(StubServer s, Req q, String path) {
        StringBuilder sb = new StringBuilder();
        switch (path) {
            case "/api/group/upgradebenefit":
                for (State.Upgrade g : s.state.upgrades) {
                    sb.append("<div class=\"box\"><b>").append(Media.esc(g.name)).append("</b> ￥").append(Media.esc(g.money))
                            .append("<br>").append(Media.esc(g.details)).append("</div>");
                }
                break;
            case "/api/group/purchase":
                for (Map.Entry<String, State.Offer> e : s.state.codeOffers.entrySet()) {
                    sb.append("<div class=\"box\">").append(Media.esc(s.state.userTypes.get(e.getKey()))).append("：")
                            .append(Media.esc(e.getValue().name)).append(" ").append(e.getValue().buyNumber).append("个 ￥")
                            .append(Media.esc(e.getValue().money)).append("</div>");
                }
                break;
            case "/api/group/profit":
                for (int i = 0; i < s.state.profitRates.size(); i++) {
                    sb.append("<div class=\"box\">").append(MoneyApi.LEVEL_NAMES[i]).append("：团队成员还款手续费的 ")
                            .append(s.state.profitRates.get(i).multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString())
                            .append("%</div>");
                }
                break;
            case "/api/group/zhengce":
                if (q.s("type") != null) sb.append("<p>栏目：").append(Media.esc(q.s("type"))).append("</p>");
                break;
            default:
                break;
        }
        return sb.toString();
    }

    /** /files/pic/RRGGBB[-circle].png (generated), /files/up/NAME (uploads), /files/apk/NAME (update package). */
    private static Object file(StubServer s, Req q) {
        String name = q.path.substring("/files/".length());
        if (name.matches("pic/[0-9A-Fa-f]{6}(-circle)?\\.png")) {
            return new StubServer.Raw(200, "image/png", Media.solidPng(name.substring(4, 10), name.contains("-circle"), 96));
        }
        if (name.startsWith("up/") && s.state.uploads.containsKey(name.substring(3))) {
            Req.Upload up = s.state.uploads.get(name.substring(3));
            String type = up.type == null || !up.type.matches("[a-z]+/[a-z0-9.+-]+") || up.type.startsWith("html") ? "image/png" : up.type;
            return new StubServer.Raw(200, type, up.bytes);
        }
        if (name.equals("apk/" + s.state.app.apkFile)) {
            return new StubServer.Raw(200, "application/vnd.android.package-archive", Media.apk(s.state.app.latestVersion));
        }
        return new StubServer.Raw(404, "text/plain; charset=utf-8", "没有这个文件".getBytes(StandardCharsets.UTF_8));
    }
}

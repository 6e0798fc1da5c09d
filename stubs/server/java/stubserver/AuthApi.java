/*
 * Stand-in for the app's backend: real-name check and settlement (debit) card, plus plain
 * stand-ins for the two Face++ calls the app makes (ID-card OCR and
 * face verify). No picture is recognised: OCR answers sample values (marked as samples) derived from
 * the image size, which the user then corrects; verify grades only what the request carries.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class AuthApi {
    /** The Face++ threshold key /user/auth grades against (false-accept rate 1e-4). */
    static final String THRESHOLD_KEY = "1e-4";

    private AuthApi() {
    }

    static void install(StubServer s) {
        // Multipart; the identity and the three photos.
        s.route("/api/user/authUp", q -> {
            State.User u = s.user(q);
            String name = q.need("name", "请填写身份证姓名");
            String number = q.need("idcardNum", "请填写身份证号码");
            if (!validId(number)) throw new StubServer.Fail(1, "身份证号码不正确");
            if (q.files.get("idCardFront") == null || q.files.get("idCardBack") == null) {
                throw new StubServer.Fail(1, "请上传身份证正反面照片");
            }
            State.Identity id = new State.Identity();
            id.userId = u.userId;
            id.name = name;
            id.idcardNum = number;
            id.address = q.s("address");
            id.validity = q.s("validity");
            for (String part : new String[]{"handcCardFront", "idCardFront", "idCardBack"}) {
                Req.Upload up = q.files.get(part);
                if (up == null) continue;
                id.photos.put(part, s.keepUpload("id-" + u.userId + "-" + part, up));
            }
            s.state.identities.put(u.userId, id);
            u.realName = name;
            u.idCard = number;
            u.authStatus = 1;
            return "身份信息已提交";
        });
        // Grades the Face++ verify JSON (authentication); 0 = accepted.
        s.route("/api/user/auth", q -> {
            State.User u = s.user(q);
            State.Identity id = s.state.identities.get(u.userId);
            if (id == null) throw new StubServer.Fail(1, "请先上传身份证信息");
            String json = q.need("authentication", "缺少人脸比对结果");
            JsonObject o;
            try {
                o = JsonParser.parseString(json).getAsJsonObject();
            } catch (Exception e) {
                throw new StubServer.Fail(1, "人脸比对结果无法识别");
            }
            id.faceJson = json;
            String refusal = grade(o);
            if (refusal != null) {
                u.authStatus = 3;
                return StubServer.obj("authStatus", 3, "msg", refusal);
            }
            u.authStatus = 2;
            s.notice(u.userId, "0", "恭喜您，实名认证已通过");
            return StubServer.obj("authStatus", 0, "msg", "实名认证通过");
        });
        s.route("/api/auth/listSubDistrict", q -> {
            String parent = q.s("parentId") == null ? "0" : q.s("parentId");
            List<Object> out = new ArrayList<>();
            for (State.Region r : s.state.regions) if (parent.equals(r.parentId)) out.add(StubServer.obj("id", r.id, "name", r.name));
            return out;
        });
        // Always an array; bankName is a bank's name (or code), searchName a part of the branch name.
        s.route("/api/auth/listSonBank", q -> {
            String bankName = q.s("bankName");
            String key = q.s("searchName");
            List<Object> out = new ArrayList<>();
            for (State.Branch b : s.state.branches) {
                State.Bank bank = s.state.bank(b.bankCode);
                boolean bankOk = bankName == null || b.bankCode.equals(bankName) || bank != null && bank.bankName.equals(bankName);
                if (bankOk && (key == null || b.bankSonName.contains(key))) {
                    out.add(StubServer.obj("bankSonNum", b.bankSonNum, "bankSonName", b.bankSonName));
                }
            }
            return out;
        });
        // Multipart; upserts the settlement card.
        s.route("/api/auth/updateAuthInfo", q -> {
            State.User u = s.namedUser(q);
            String number = q.need("bankCard", "请填写银行卡号").replace(" ", "");
            if (!number.matches("\\d{16,19}")) throw new StubServer.Fail(1, "银行卡号不正确");
            State.Bank bank = s.state.bankOfNumber(number);
            State.SettleCard c = s.state.settleCard(u.userId);
            if (c == null) {
                c = new State.SettleCard();
                c.userId = u.userId;
                s.state.settleCards.add(c);
            }
            c.bankCard = number;
            c.bankName = bank != null ? bank.bankName : q.need("bankName", "未能识别开户银行");
            c.cardtype = bank != null ? bank.bankCode : q.s("cardtype");
            c.provinceName = q.s("provinceName");
            c.cityName = q.s("cityName");
            c.bankSonName = q.s("bankSonName");
            c.bankSonNum = q.s("bankSonNum");
            Req.Upload photo = q.files.get("bankCardImgFile");
            if (photo != null) c.photo = s.keepUpload("settle-" + u.userId, photo);
            u.bankCardStatus = 1;
            String tail = StubServer.tail(number);
            s.notice(u.userId, "0", "结算卡（" + c.bankName + " 尾号" + tail + "）绑定成功");
            return "您的结算卡（" + c.bankName + " 尾号" + tail + "）已保存，收益将转入此卡";
        });
        // 900 while no settlement card is bound (MyDebitCardFragment tests it).
        s.route("/api/auth/myCard", q -> {
            State.User u = s.user(q);
            State.SettleCard c = s.state.settleCard(u.userId);
            if (c == null) throw new StubServer.Fail(900, "您还未绑定结算卡");
            return StubServer.obj("bankCard", c.bankCard, "settlement_card", c.bankCard, "bankName", c.bankName,
                    "cardtype", c.cardtype, "provinceName", c.provinceName, "cityName", c.cityName,
                    "bankSonName", c.bankSonName, "bankSonNum", c.bankSonNum, "realName", u.realName, "idCard", u.idCard);
        });

        // Face++ ID-card OCR stand-in (raw JSON, not the envelope). Both sides' fields are answered,
        // since the call does not say which side it is; the values are samples from the image size.
        s.route("/faceid/v1/ocridcard", q -> {
            Req.Upload img = q.files.get("image");
            if (img == null || img.bytes.length == 0) return faceError("MISSING_ARGUMENTS: image");
            int n = img.bytes.length;
            String birth = String.format("19%02d%02d%02d", 70 + n % 30, 1 + n % 12, 1 + n % 28);
            String id17 = "110105" + birth + String.format("%03d", n % 1000);
            int issue = 2010 + n % 10;
            Map<String, Object> m = StubServer.obj("request_id", "stub-" + State.token().substring(0, 12), "time_used", 120,
                    "name", "样例" + "甲乙丙丁戊己庚辛壬癸".charAt(n % 10),
                    "id_card_number", id17 + checkDigit(id17), "gender", n % 2 == 0 ? "女" : "男", "race", "汉",
                    "birthday", StubServer.obj("year", birth.substring(0, 4), "month", birth.substring(4, 6), "day", birth.substring(6)),
                    "address", "（样例地址，请核对）",
                    "issued_by", "样例市公安局（请核对）",
                    "valid_date", String.format("%d.%02d.%02d-%d.%02d.%02d", issue, 1 + n % 12, 1 + n % 28, issue + 20, 1 + n % 12, 1 + n % 28),
                    "stub_note", "stand-in OCR: sample values, not read from the picture");
            return json(m);
        });
        // Face++ verify stand-in (raw JSON). It cannot compare faces: a complete request with a valid
        // ID number and a face image scores above the thresholds, anything less scores below.
        s.route("/faceid/v2/verify", q -> {
            String name = q.s("idcard_name");
            String number = q.s("idcard_number");
            if (name == null || number == null) return faceError("MISSING_ARGUMENTS: " + (name == null ? "idcard_name" : "idcard_number"));
            boolean face = false;
            for (String part : q.files.keySet()) if (part.startsWith("image") && !part.equals("image_ref1")) face = true;
            if (!face && q.files.get("image_ref1") == null) return faceError("MISSING_ARGUMENTS: image_best");
            // Confidence is one of two fixed values. 86.5 clears every threshold in the map, and
            // grade passes it against the 1e-4 value of 69.315. 31.2 falls below all of them, so
            // grade answers the mismatch reason. The real service computes this score by comparing
            // the faces.
            double confidence = validId(number) && face && q.s("delta") != null ? 86.5 : 31.2;
            Map<String, Object> thresholds = StubServer.obj("1e-3", 62.169, "1e-4", 69.315, "1e-5", 74.399, "1e-6", 78.038);
            // face_genuineness is a fixed all-clear here: zero synthetic-face and mask confidences
            // against 0.5 thresholds, and face_replaced 0. The real Face++ service derives these
            // values from the submitted images. As a result, grade's face_replaced refusal never
            // fires for replies from this stub.
            Map<String, Object> m = StubServer.obj("request_id", "stub-" + State.token().substring(0, 12), "time_used", 350,
                    "result_faceid", StubServer.obj("confidence", confidence, "thresholds", thresholds),
                    "face_genuineness", StubServer.obj("synthetic_face_confidence", 0.0, "synthetic_face_threshold", 0.5,
                            "mask_confidence", 0.0, "mask_threshold", 0.5, "face_replaced", 0),
                    "stub_note", "stand-in verify: graded from the request's completeness, no face comparison");
            return json(m);
        });
    }

    /** Null when the verify JSON passes, else the readable reason. */
    private static String grade(JsonObject o) {
        if (o.has("error_message")) return "人脸比对失败：" + o.get("error_message").getAsString();
        JsonElement r = o.has("result_faceid") ? o.get("result_faceid") : o.get("result_ref1");
        if (r == null || !r.isJsonObject()) return "人脸比对结果不完整";
        JsonObject res = r.getAsJsonObject();
        if (!res.has("confidence") || !res.has("thresholds")) return "人脸比对结果不完整";
        double confidence = res.get("confidence").getAsDouble();
        JsonElement th = res.getAsJsonObject("thresholds").get(THRESHOLD_KEY);
        if (th == null) return "人脸比对结果不完整";
        JsonObject g = o.getAsJsonObject("face_genuineness");
        if (g != null && g.has("face_replaced") && g.get("face_replaced").getAsInt() == 1) return "检测到人脸被替换";
        return confidence >= th.getAsDouble() ? null : "人脸与身份证照片不一致";
    }

    private static StubServer.Raw json(Object o) {
        return new StubServer.Raw(200, "application/json; charset=utf-8", StubServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Raw faceError(String msg) {
        StubServer.Raw r = json(StubServer.obj("error_message", msg, "request_id", "stub-" + State.token().substring(0, 12)));
        return new StubServer.Raw(400, r.type, r.body);
    }

    /** 18-character resident ID with a correct check character. */
    static boolean validId(String n) {
        return n != null && n.matches("\\d{17}[\\dXx]") && Character.toUpperCase(n.charAt(17)) == checkDigit(n.substring(0, 17));
    }

    static char checkDigit(String id17) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id17.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11);
    }
}

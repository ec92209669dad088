// Stand-in for Baidu's translation API (https://fanyi-api.baidu.com/api/trans/vip/): a plain
// stand-in reached through the https tunnel (Tls). "language" detects the language of the text from
// its characters; "translate" translates English into Chinese word by word with a small word list,
// keeping the words it does not know (other pairs come back as they are). The sign is checked as
// the service does: MD5 of appid + q + salt + the secret key it holds for that app id (error 54001
// on a mismatch). Replies in Baidu's own shapes (BaiDuTranslateLangageBean, BaiDuTranslateResultBean).
package stubs.backend;

import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BaiduRoutes {

    private BaiduRoutes() {
    }

    /** English word or phrase -> Chinese. */
    private static final Map<String, String> WORDS = new LinkedHashMap<>();

    static {
        String[] pairs = {
                "good morning", "早上好", "good night", "晚安", "thank you", "谢谢你", "happy birthday", "生日快乐",
                "see you", "再见", "hello", "你好", "world", "世界", "thanks", "谢谢", "love", "爱", "you", "你",
                "i", "我", "we", "我们", "my", "我的", "your", "你的", "new", "新", "song", "歌", "music", "音乐",
                "today", "今天", "tomorrow", "明天", "happy", "快乐", "birthday", "生日", "concert", "演唱会",
                "fans", "粉丝", "fan", "粉丝", "dance", "舞蹈", "practice", "练习", "stage", "舞台", "is", "是",
                "are", "是", "very", "很", "beautiful", "美丽", "friend", "朋友", "friends", "朋友们", "good", "好",
                "morning", "早上", "night", "夜晚", "and", "和", "with", "和", "the", "", "a", "", "an", "",
        };
        for (int i = 0; i < pairs.length; i += 2) {
            WORDS.put(pairs[i], pairs[i + 1]);
        }
    }

    /** The secret key held for each registered app id. */
    private static final Map<String, String> KEYS = Collections.singletonMap("YOUR_BAIDU_APP_ID", "YOUR_SECRET_KEY");

    /** Whether the request's sign is MD5(appid + q + salt + secret key). */
    private static boolean signed(Backend.Req q) {
        String key = KEYS.get(q.s("appid"));
        return key != null && WalletRoutes.md5(q.s("appid") + q.s("q") + q.s("salt") + key).equals(q.s("sign"));
    }

    private static final String PUNCT_EN = ",.!?;:";
    private static final String PUNCT_ZH = "，。！？；：";

    static void register() {
        route("vip/language", q -> {
            if (q.s("q").trim().isEmpty() || q.s("appid").isEmpty() || q.s("sign").isEmpty()) {
                return obj("error_code", 54000, "error_msg", "PARAM_FROM_TO_OR_Q_EMPTY");
            }
            if (!signed(q)) {
                return obj("error_code", 54001, "error_msg", "Invalid Sign");
            }
            return obj("error_code", 0, "error_msg", "success", "data", obj("src", detect(q.s("q"))));
        });

        route("vip/translate", q -> {
            String text = q.s("q");
            String from = q.s("from");
            String to = q.s("to");
            if (text.trim().isEmpty() || from.isEmpty() || to.isEmpty() || q.s("appid").isEmpty() || q.s("sign").isEmpty()) {
                return obj("error_code", "54000", "error_msg", "PARAM_FROM_TO_OR_Q_EMPTY");
            }
            if (!signed(q)) {
                return obj("error_code", "54001", "error_msg", "Invalid Sign");
            }
            if ("auto".equals(from)) {
                from = detect(text);
            }
            List<Map<String, Object>> result = new ArrayList<>();
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    result.add(obj("src", line, "dst", translate(line, from, to)));
                }
            }
            return obj("from", from, "to", to, "trans_result", result);
        });
    }

    /** Baidu's language code from the characters of the text. */
    static String detect(String text) {
        int han = 0, kana = 0, hangul = 0, cyrillic = 0, latin = 0;
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeScript s = Character.UnicodeScript.of(text.charAt(i));
            if (s == Character.UnicodeScript.HAN) han++;
            else if (s == Character.UnicodeScript.HIRAGANA || s == Character.UnicodeScript.KATAKANA) kana++;
            else if (s == Character.UnicodeScript.HANGUL) hangul++;
            else if (s == Character.UnicodeScript.CYRILLIC) cyrillic++;
            else if (s == Character.UnicodeScript.LATIN) latin++;
        }
        if (kana > 0) return "jp";
        if (hangul > 0) return "kor";
        if (han > 0 && han >= latin) return "zh";
        if (cyrillic > latin) return "ru";
        return "en";
    }

    static String translate(String line, String from, String to) {
        if (from.equals(to)) {
            return line;
        }
        if ("en".equals(from) && "zh".equals(to)) {
            return enToZh(line);
        }
        return line;
    }

    /** Tokens (words, or single other characters), longest known phrase first. */
    private static String enToZh(String line) {
        List<String> tokens = new ArrayList<>();
        for (int i = 0; i < line.length(); ) {
            int j = i;
            while (j < line.length() && (Character.isLetter(line.charAt(j)) || line.charAt(j) == '\'')) j++;
            if (j > i) {
                tokens.add(line.substring(i, j));
                i = j;
            } else {
                tokens.add(line.substring(i, i + 1));
                i++;
            }
        }
        StringBuilder out = new StringBuilder();
        boolean lastKept = false;   // the last piece was an untranslated word
        for (int i = 0; i < tokens.size(); i++) {
            String t = tokens.get(i);
            if (t.equals(" ")) {
                continue;
            }
            int p = PUNCT_EN.indexOf(t);
            if (p >= 0) {
                out.append(PUNCT_ZH.charAt(p));
                lastKept = false;
                continue;
            }
            if (!Character.isLetter(t.charAt(0))) {
                out.append(t);
                lastKept = false;
                continue;
            }
            // a two-word phrase: this word, a space, the next word
            if (i + 2 < tokens.size() && tokens.get(i + 1).equals(" ")) {
                String phrase = (t + " " + tokens.get(i + 2)).toLowerCase(Locale.ROOT);
                if (WORDS.containsKey(phrase)) {
                    out.append(WORDS.get(phrase));
                    lastKept = false;
                    i += 2;
                    continue;
                }
            }
            String zh = WORDS.get(t.toLowerCase(Locale.ROOT));
            if (zh != null) {
                out.append(zh);
                lastKept = false;
            } else {
                if (lastKept) out.append(' ');
                out.append(t);
                lastKept = true;
            }
        }
        return out.toString();
    }
}

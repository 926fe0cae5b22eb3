// Stand-in for YouDao's dictionary API (GET dict.youdao.com/jsonapi?q=WORD) that the word definition dialog calls, on BackendServer's port: phonetics from Debian's espeak-ng, meanings and base form from Debian's WordNet (wn).
package tech.zallavex.stub.dict;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tech.zallavex.stub.backend.BackendServer;

/**
 * Answers {@code GET /jsonapi?q=WORD} in the shape DictionaryViewModel reads:
 * {@code simple.word[0]} with {@code ukphone}/{@code usphone} (espeak-ng's IPA for en-gb/en-us) and
 * {@code ukspeech}/{@code usspeech} ({@code WORD&type=1|2}); {@code ec.word[0].trs[].tr[0].l.i[0]}
 * one "pos. gloss" per part of speech WordNet knows (its first sense), and {@code ec.word[0].wfs}
 * the base form WordNet gives when it differs from the word. A word neither knows gets
 * {@code {}}, which the app reports as not found. YouDao's exam tags have no source here.
 */
public final class YouDaoServer {
    private static final Pattern OVERVIEW = Pattern.compile("(?m)^Overview of (noun|verb|adj|adv) (\\S+)\\s*$");
    private static final Pattern SENSE = Pattern.compile("(?m)^1\\. (?:\\(\\d+\\) )?.*? -- \\((.*)\\)\\s*$");
    private static final Map<String, String> POS = Map.of("noun", "n.", "verb", "v.", "adj", "adj.", "adv", "adv.");

    private YouDaoServer() {
    }

    /** Adds the dictionary route to the backend stand-in's port. */
    public static void install(BackendServer server) {
        server.route("GET /jsonapi", YouDaoServer::lookup);
    }

    private static Object lookup(BackendServer.Req q) throws Exception {
        String word = q.query.getOrDefault("q", "").trim().toLowerCase();
        JsonObject answer = new JsonObject();
        if (word.matches("[a-z][a-z'-]*")) {
            JsonArray trs = new JsonArray();
            String base = null;
            for (String block : run("wn", word, "-over").split("(?=Overview of )")) {
                Matcher o = OVERVIEW.matcher(block), s = SENSE.matcher(block);
                if (!o.find() || !s.find()) continue;
                base = o.group(2);
                JsonObject l = new JsonObject();
                JsonArray i = new JsonArray();
                i.add(POS.get(o.group(1)) + " " + s.group(1));
                l.add("i", i);
                JsonObject tr = new JsonObject();
                tr.add("l", l);
                JsonArray trList = new JsonArray();
                trList.add(tr);
                JsonObject trsEntry = new JsonObject();
                trsEntry.add("tr", trList);
                trs.add(trsEntry);
            }
            if (trs.size() > 0) {
                JsonObject simpleWord = new JsonObject();
                simpleWord.addProperty("ukphone", run("espeak-ng", "-q", "--ipa", "-v", "en-gb", word).trim());
                simpleWord.addProperty("usphone", run("espeak-ng", "-q", "--ipa", "-v", "en-us", word).trim());
                simpleWord.addProperty("ukspeech", word + "&type=1");
                simpleWord.addProperty("usspeech", word + "&type=2");
                answer.add("simple", wrap("word", simpleWord));
                JsonObject ecWord = new JsonObject();
                ecWord.add("trs", trs);
                JsonArray wfs = new JsonArray();
                if (base != null && !base.equals(word)) {
                    JsonObject wf = new JsonObject();
                    wf.addProperty("name", "原型");
                    wf.addProperty("value", base);
                    wfs.add(wrap("wf", wf));
                }
                ecWord.add("wfs", wfs);
                answer.add("ec", wrap("word", ecWord));
            }
        }
        return new BackendServer.Raw(200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** {key: [value]} or, for "wf", {wf: value}. */
    private static JsonObject wrap(String key, JsonObject value) {
        JsonObject o = new JsonObject();
        if (key.equals("wf")) {
            o.add(key, value);
        } else {
            JsonArray a = new JsonArray();
            a.add(value);
            o.add(key, a);
        }
        return o;
    }

    private static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }
}

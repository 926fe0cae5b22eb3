package tech.zallavex.studyplayer.tts;

import com.alibaba.dashscope.audio.tts.SpeechSynthesisParam;
import com.alibaba.dashscope.utils.JsonUtils;
import com.google.gson.JsonObject;

/**
 * DashScope's speech synthesis parameters for the synchronous HTTP call that QwenService and
 * TTSUtils make (answer: output.url). The served SDK (2.18.2) builds these parameters only for its
 * websocket protocol and refuses an HTTP body ("Not support http"); this supplies the body the
 * service takes: {model, input: {text}, parameters}.
 */
public class SpeechSynthesisHttpParam extends SpeechSynthesisParam {
    public SpeechSynthesisHttpParam(SpeechSynthesisParamBuilder<?, ?> builder) {
        super(builder);
    }

    @Override
    public JsonObject getHttpBody() {
        JsonObject body = new JsonObject();
        body.addProperty("model", getModel());
        body.add("input", (JsonObject) getInput());
        body.add("parameters", JsonUtils.parametersToJsonObject(getParameters()));
        return body;
    }
}

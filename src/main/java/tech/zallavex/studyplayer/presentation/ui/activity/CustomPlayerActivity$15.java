package tech.zallavex.studyplayer.presentation.ui.activity;

import java.io.File;
import java.util.Objects;

import tech.zallavex.studyplayer.utils.HttpUtils;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.utils.TransformJsonUtil;
import tech.zallavex.studyplayer.words.Transcription;

import unnamed.Empty;
import unnamed.JsonDecoder;

/**
 * Downloads the transcription and translation JSON, saves them next to the stt file, then loads
 * the transcriptions and refreshes the player.
 */
class CustomPlayerActivity$15 extends Thread {
    final CustomPlayerActivity activity;
    final String taskId;

    public CustomPlayerActivity$15(CustomPlayerActivity activity, String taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    private void invokeRunTask() {
        CustomPlayerActivity.callSetAdInAdapter(this.activity);
        CustomPlayerActivity.callUpdateDisplayWords(this.activity);
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        String transcriptionJson = HttpUtils.fetchJsonFromUrl(CustomPlayerActivity.getTranscriptionUrl(this.activity));
        String translationJson = HttpUtils.fetchJsonFromUrl(CustomPlayerActivity.getTranslationUrl(this.activity));
        String englishJson = TransformJsonUtil.transformEnUtil(transcriptionJson);
        File file = new File(CustomPlayerActivity.getSttfile(this.activity));
        // The English JSON overwrites the stt file under its own name. The task id goes into a
        // file named "id" in the same directory.
        String parentDir = file.getParent() + "/";
        MyFileUtils.writeTxtToFile(englishJson, parentDir, file.getName());
        MyFileUtils.writeTxtToFile(this.taskId, parentDir, "id");
        CustomPlayerActivity.markTransfer(this.activity);
        // The stt file is made read-only only after it and the id file are written and the
        // transfer is marked.
        MyFileUtils.setFileReadOnly(CustomPlayerActivity.getSttfile(this.activity));
        String chineseJson = TransformJsonUtil.transformCnUtil(translationJson);
        File parentFile = file.getParentFile();
        Objects.requireNonNull(parentFile);
        // The Chinese copy sits in the same directory, named after the stt file's base name plus
        // "_chinese.json.bak".
        File chineseFile = new File(parentFile.getPath() + File.separator + Empty.getBaseName(CustomPlayerActivity.getSttfile(this.activity)) + "_chinese.json.bak");
        MyFileUtils.writeTxtToFile(chineseJson, chineseFile.getParent() + "/", chineseFile.getName());
        MyFileUtils.setFileReadOnly(chineseFile.getAbsolutePath());
        // Decoded from the English JSON held in memory, not read back from disk.
        CustomPlayerActivity.setTranscriptions(this.activity, (Transcription[]) new JsonDecoder().decode(Transcription[].class, englishJson));
        CustomPlayerActivity.invokeInitDataList(this.activity);
        // The adapter and word display are updated on the UI thread. The user-rights update stays
        // on this thread.
        this.activity.runOnUiThread(this::invokeRunTask);
        CustomPlayerActivity.callUpdateUserRights(this.activity);
        // Cleanup is posted last, after the UI work has been queued.
        CustomPlayerActivity.getHandler(this.activity).post(new CustomPlayerActivity$15$1(this));
    }
}

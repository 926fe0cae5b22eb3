/*
 * Edits the timed words of one subtitle card in a JSON file of transcriptions and keeps a one-time
 * backup beside that file. updateSubtitleText first makes sure a ".restore" copy exists. It then
 * realigns the card's words to the new text with a longest-common-subsequence match (computeLCS,
 * backtrackLCS, rebuildWordArray) and rewrites the whole file through a temporary file.
 * restoreFromBackup copies the card's alternatives back from that copy and rewrites the file
 * again. Cards saved through this instance are tracked in memory, and restoring is allowed only
 * for those cards.
 */
package tech.zallavex.studyplayer.presentation.adapter;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.words.Transcription;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

/**
 * 字幕编辑管理器 - 负责字幕编辑的核心逻辑
 *
 * 功能:
 * - 创建和管理原始JSON文件的备份
 * - 使用LCS算法更新字幕文本和单词数组
 * - 写入修改后的JSON文件
 * - 跟踪编辑状态
 * - 支持从备份恢复字幕
 * - 检测是否有可用备份
 */
public class SubtitleEditManager {
  private static final String TAG = "SubtitleEditManager";

  private final Context context;
  /**
   * Indices of cards that updateSubtitleText wrote successfully; held only in memory, so a new
   * instance starts empty and restoreFromBackup returns null for every card until it is edited
   * again.
   */
  private final Set<Integer> modifiedIndices = new HashSet<>();

  public SubtitleEditManager(Context context) {
    this.context = context;
  }

  /**
   * LCS回溯 - 核心文本对齐算法
   * 从DP表回溯找出公共子序列
   */
  private List<int[]> backtrackLCS(String[] oldWords, String[] newWords, int[][] dp) {
    // Walks back from the bottom-right cell; on equal words it records the (old index, new index)
    // pair and moves diagonally, otherwise it steps toward the larger neighbour, dropping the new
    // word on a tie. Pairs are inserted at the front, so the list ends in increasing order of both
    // indices.
    List<int[]> result = new ArrayList<>();
    int i = oldWords.length;
    int j = newWords.length;

    while (i > 0 && j > 0) {
      if (oldWords[i - 1].equals(newWords[j - 1])) {
        result.add(0, new int[]{i - 1, j - 1});
        i--;
        j--;
      } else if (dp[i - 1][j] > dp[i][j - 1]) {
        i--;
      } else {
        j--;
      }
    }

    return result;
  }

  /**
   * 计算LCS表 - 核心动态规划算法
   * 构建二维DP表用于计算最长公共子序列
   */
  private int[][] computeLCS(String[] oldWords, String[] newWords) {
    // dp[i][j] is the longest common subsequence length of the first i old words and first j new
    // words, so row 0 and column 0 stay 0; words compare by exact, case-sensitive equals, and for
    // old "a b c" against new "a x c" the corner cell ends at 2.
    int oldLen = oldWords.length;
    int newLen = newWords.length;
    int[][] dp = new int[oldLen + 1][newLen + 1];

    for (int i = 1; i <= oldLen; i++) {
      for (int j = 1; j <= newLen; j++) {
        if (oldWords[i - 1].equals(newWords[j - 1])) {
          dp[i][j] = dp[i - 1][j - 1] + 1;
        } else {
          dp[i][j] = Math.max(dp[i - 1][j], dp[i][j - 1]);
        }
      }
    }

    return dp;
  }

  /**
   * 创建统一的单词数组（均匀分布）
   */
  private Transcription.Word[] createUniformWords(String[] newWords, float startTime, float endTime) {
    // Equal slots placed back to back: three words over 0 to 3 get 0-1, 1-2 and 2-3; when
    // updateSubtitleText passes 0 and 0 for a card without words, every word gets 0 to 0.
    Transcription.Word[] words = new Transcription.Word[newWords.length];
    float duration = (endTime - startTime) / newWords.length;

    for (int i = 0; i < newWords.length; i++) {
      words[i] = new Transcription.Word();
      words[i].setWord(newWords[i]);
      words[i].setStart(startTime + i * duration);
      words[i].setEnd(startTime + (i + 1) * duration);
    }

    return words;
  }

  /**
   * 清除指定索引的修改记录
   */
  public void clearModified(int cardIndex) {
    modifiedIndices.remove(cardIndex);
  }

  /**
   * 创建原始文件的备份
   * 如果备份已存在则不重新创建
   */
  public boolean createBackup(String jsonFilePath) {
    // An existing backup is kept unchanged, so the ".restore" copy holds the file as it was before
    // the first edit; hasBackup, rollbackFromBackup and restoreFromBackup build the same suffix.
    try {
      String backupPath = jsonFilePath + ".restore";

      if (MyFileUtils.isFileExists(backupPath)) {
        return true;
      }

      MyFileUtils.restoreFileWritable(jsonFilePath);

      String jsonContent = MyFileUtils.readFile(new File(jsonFilePath));
      // An unreadable or empty file gives no backup, which makes updateSubtitleText return false
      // before changing anything.
      if (jsonContent == null || jsonContent.isEmpty()) {
        Log.e(TAG, "读取原始文件失败: " + jsonFilePath);
        return false;
      }

      MyFileUtils.save(jsonContent, backupPath);

      return MyFileUtils.isFileExists(backupPath);

    } catch (Exception e) {
      Log.e(TAG, "创建备份失败", e);
      return false;
    }
  }

  /**
   * 异常回滚 - 从备份恢复当前卡片的alternatives
   */
  private void rollbackFromBackup(Transcription[] history, int cardIndex, String jsonFilePath) {
    // Only the card in memory gets the backup's alternatives back; no file is written here, and a
    // missing backup, a backup array too short for the index, or any exception leaves history as
    // it is, with the error only logged.
    try {
      if (hasBackup(jsonFilePath)) {
        String backupPath = jsonFilePath + ".restore";
        Transcription[] backupHistory = MyFileUtils.readJsonFromFile(new File(backupPath));
        if (backupHistory != null && cardIndex < backupHistory.length) {
          history[cardIndex].setAlternatives(backupHistory[cardIndex].getAlternatives());
        }
      }
    } catch (Exception e) {
      Log.e(TAG, "回滚失败", e);
    }
  }

  /**
   * 写入Transcription数组到JSON文件
   */
  private boolean writeTranscriptionsToFile(Transcription[] history, String jsonFilePath) {
    try {
      MyFileUtils.restoreFileWritable(jsonFilePath);

      // IDENTITY naming writes each field under its declared Java name.
      GsonBuilder builder = new GsonBuilder();
      FieldNamingPolicy strategy = FieldNamingPolicy.IDENTITY;
      Objects.requireNonNull(strategy);
      builder.setFieldNamingStrategy(strategy);
      String jsonString = builder.create().toJson(history);
      // 先写入临时文件，避免目标文件损坏
      String tmpPath = jsonFilePath + ".tmp";
      MyFileUtils.save(jsonString, tmpPath);

      // 先将目标文件移到一旁，再将临时文件重命名为目标文件，失败时移回原文件
      java.io.File tmpFile = new java.io.File(tmpPath);
      java.io.File targetFile = new java.io.File(jsonFilePath);
      java.io.File oldFile = new java.io.File(jsonFilePath + ".old");
      boolean movedAside = targetFile.exists() && targetFile.renameTo(oldFile);
      if (!tmpFile.renameTo(targetFile)) {
        if (movedAside) {
          oldFile.renameTo(targetFile);
        }
        Log.e(TAG, "文件重命名失败");
        return false;
      }
      if (movedAside) {
        oldFile.delete();
      }
      // The file is left read-only between writes; each write path here first calls
      // restoreFileWritable.
      MyFileUtils.setFileReadOnly(jsonFilePath);
      return true;
    } catch (Exception e) {
      Log.e(TAG, "写入文件异常", e);
      return false;
    }
  }

  /**
   * 检查是否存在字幕备份
   */
  public boolean hasBackup(String jsonFilePath) {
    String backupPath = jsonFilePath + ".restore";
    return MyFileUtils.isFileExists(backupPath);
  }

  /**
   * 检查指定卡片是否已被修改
   */
  public boolean isModified(int cardIndex) {
    return modifiedIndices.contains(cardIndex);
  }

  /**
   * 重新构建单词数组 - 使用LCS算法对齐新旧文本
   */
  public Transcription.Word[] rebuildWordArray(
      Transcription.Word[] oldWords,
      String newText,
      float cardStartTime,
      float cardEndTime) {

    // Blank or null text gives an empty word array, which updateSubtitleText stores as the card's
    // result.
    if (newText == null || newText.trim().isEmpty()) {
      return new Transcription.Word[0];
    }

    String[] oldWordsText = oldWords != null && oldWords.length > 0
        ? new String[oldWords.length]
        : new String[0];
    if (oldWords != null) {
      for (int i = 0; i < oldWords.length; i++) {
        oldWordsText[i] = oldWords[i].getWord();
      }
    }

    // Split on runs of whitespace after trimming, so "  a   b " gives two words.
    String[] newWordsText = newText.trim().split("\\s+");

    // With no old timings to keep, the new words share the card span evenly.
    if (oldWordsText.length == 0) {
      return createUniformWords(newWordsText, cardStartTime, cardEndTime);
    }

    int[][] dp = computeLCS(oldWordsText, newWordsText);

    List<int[]> matchPairs = backtrackLCS(oldWordsText, newWordsText, dp);

    List<Transcription.Word> resultWords = new ArrayList<>();
    int oldIdx = 0;
    int newIdx = 0;

    // Each matched pair keeps the old word's timing, and new words that come before it in the new
    // text fill the gap between the previous matched old word's end and this one's start;
    // unmatched old words are dropped. Example: old a(0-1) b(1-2) c(2-3) and new "a x c" give
    // pairs (0,0) and (2,2), so a is kept, x fills 1 to 2, and c is kept.
    for (int[] pair : matchPairs) {
      int matchOldIdx = pair[0];
      int matchNewIdx = pair[1];

      if (newIdx < matchNewIdx) {
        int newWordCount = matchNewIdx - newIdx;
        float startTime = oldIdx > 0
            ? oldWords[oldIdx - 1].getEnd()
            : cardStartTime;
        float endTime = matchOldIdx < oldWords.length
            ? oldWords[matchOldIdx].getStart()
            : cardEndTime;
        float duration = endTime - startTime;

        for (int i = 0; i < newWordCount; i++) {
          // Inserted words are centred at evenly spaced points in the gap, each 80% of a slot wide
          // and clamped to the card span; for x above, one word over duration 1 gives centre 1.5
          // and width 0.4, so 1.3 to 1.7.
          float wordStart = startTime + (i + 1) * duration / (newWordCount + 1);
          Transcription.Word newWord = new Transcription.Word();
          newWord.setWord(newWordsText[newIdx + i]);
          float wordDuration = duration / (newWordCount + 1) * 0.8f;
          newWord.setStart(Math.max(cardStartTime, wordStart - wordDuration / 2));
          newWord.setEnd(Math.min(cardEndTime, wordStart + wordDuration / 2));
          resultWords.add(newWord);
        }
      }

      if (matchOldIdx < oldWords.length) {
        Transcription.Word preservedWord = new Transcription.Word();
        preservedWord.setWord(oldWords[matchOldIdx].getWord());
        preservedWord.setStart(oldWords[matchOldIdx].getStart());
        preservedWord.setEnd(oldWords[matchOldIdx].getEnd());
        resultWords.add(preservedWord);
      }

      oldIdx = matchOldIdx + 1;
      newIdx = matchNewIdx + 1;
    }

    // New words after the last match spread from the last matched old word's end, or from the card
    // start if nothing matched, to the card end, with the same centring and 80% width.
    if (newIdx < newWordsText.length) {
      int remainingWords = newWordsText.length - newIdx;
      float startTime = oldIdx > 0 && oldIdx <= oldWords.length
          ? oldWords[oldIdx - 1].getEnd()
          : cardStartTime;
      float endTime = cardEndTime;
      float duration = endTime - startTime;

      for (int i = 0; i < remainingWords; i++) {
        float wordStart = startTime + (i + 1) * duration / (remainingWords + 1);
        Transcription.Word newWord = new Transcription.Word();
        newWord.setWord(newWordsText[newIdx + i]);
        float wordDuration = duration / (remainingWords + 1) * 0.8f;
        newWord.setStart(Math.max(cardStartTime, wordStart - wordDuration / 2));
        newWord.setEnd(Math.min(cardEndTime, wordStart + wordDuration / 2));
        resultWords.add(newWord);
      }
    }

    return resultWords.toArray(new Transcription.Word[0]);
  }

  /**
   * 从备份恢复字幕
   *
   * @param history      当前字幕历史记录
   * @param cardIndex    卡片索引
   * @param jsonFilePath JSON文件路径
   * @return 恢复后的Alternative数组，如果恢复失败则返回null
   */
  public Transcription.Alternative[] restoreFromBackup(
      Transcription[] history,
      int cardIndex,
      String jsonFilePath) {

    // Returns null without changes unless a backup exists and this instance saved the card; it
    // also returns null when the backup can't be read, has no entry for the card, or that entry
    // has no alternatives.
    if (!hasBackup(jsonFilePath) || !isModified(cardIndex)) {
      return null;
    }

    try {
      String backupPath = jsonFilePath + ".restore";

      Transcription[] backupHistory = MyFileUtils.readJsonFromFile(new File(backupPath));
      if (backupHistory == null || cardIndex >= backupHistory.length) {
        return null;
      }

      Transcription.Alternative[] restoredAlternatives = backupHistory[cardIndex].getAlternatives();
      if (restoredAlternatives == null) {
        return null;
      }

      // The card's whole alternatives array is replaced in memory before the write, so if the
      // write fails, history already holds the restored values while null is returned.
      history[cardIndex].setAlternatives(restoredAlternatives);

      if (!writeTranscriptionsToFile(history, jsonFilePath)) {
        Log.e(TAG, "恢复写入文件失败");
        return null;
      }

      // Once restored, the card counts as unmodified, so a second restore returns null until the
      // card is edited again.
      clearModified(cardIndex);

      return restoredAlternatives;

    } catch (Exception e) {
      Log.e(TAG, "恢复备份失败", e);
      return null;
    }
  }

  /**
   * 更新字幕文本 - 完整流程
   *
   * @param history      字幕历史记录
   * @param cardIndex    要更新的卡片索引
   * @param newText      新的字幕文本
   * @param jsonFilePath JSON文件的完整路径
   * @return 更新是否成功
   */
  public boolean updateSubtitleText(
      Transcription[] history,
      int cardIndex,
      String newText,
      String jsonFilePath) {

    try {
      // The backup is taken before any change, so on a first edit it holds the file as it was
      // before this edit.
      if (!hasBackup(jsonFilePath)) {
        if (!createBackup(jsonFilePath)) {
          Log.e(TAG, "创建备份失败");
          return false;
        }
      }

      Transcription.Alternative[] alternatives = history[cardIndex].getAlternatives();
      if (alternatives == null || alternatives.length == 0) {
        // No alternatives means nothing to edit, though a backup created just above stays on disk.
        return false;
      }

      // Only the first alternative is rewritten; its old words give the card span, from the first
      // word's start to the last word's end, or 0 to 0 when it has none.
      Transcription.Alternative alternative = alternatives[0];
      Transcription.Word[] oldWords = alternative.getResult();

      float cardStartTime = 0;
      float cardEndTime = 0;
      if (oldWords != null && oldWords.length > 0) {
        cardStartTime = oldWords[0].getStart();
        cardEndTime = oldWords[oldWords.length - 1].getEnd();
      }

      Transcription.Word[] newWords = rebuildWordArray(oldWords, newText, cardStartTime, cardEndTime);

      // history changes before the write; if the write fails or anything throws,
      // rollbackFromBackup puts the backup's alternatives back in memory.
      alternative.setText(newText);
      alternative.setResult(newWords);

      if (!writeTranscriptionsToFile(history, jsonFilePath)) {
        Log.e(TAG, "写入文件失败，尝试回滚");
        rollbackFromBackup(history, cardIndex, jsonFilePath);
        return false;
      }

      // The card is marked only after a successful write, and that mark is what later lets
      // restoreFromBackup act on it.
      modifiedIndices.add(cardIndex);

      return true;

    } catch (Exception e) {
      Log.e(TAG, "更新字幕失败", e);
      rollbackFromBackup(history, cardIndex, jsonFilePath);
      return false;
    }
  }

}

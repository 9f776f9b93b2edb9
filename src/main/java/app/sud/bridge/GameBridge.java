/*
 * Wraps the game instance held in sudFstApp so the app can drive its lifecycle and send it state
 * messages. Every call is dropped while sudFstApp is null, which is the case before setSudFstApp
 * and after destroyMiniGame. Each typed helper fills an AppCommonState object and passes it to
 * sendJsonMessage with a fixed event name. sendJsonMessage serialises it with JsonUtils and calls
 * notifyStateChange without a result listener. notifyStateChange also echoes each delivered event
 * and its data to the optional GameStateListener.
 */
package app.sud.bridge;

import java.nio.ByteBuffer;
import java.util.List;

import json.JsonUtils;
import state.AppCommonState;
import tech.sud.mgp.core.ISudFSTAPP;
import tech.sud.mgp.core.ISudListenerNotifyStateChange;

/**
 * 消息桥接器，负责与游戏交互
 */
public class GameBridge {

    /**
     * Game instance that all calls go to; set by setSudFstApp and cleared by destroyMiniGame.
     */
    public ISudFSTAPP sudFstApp;
    /**
     * Optional observer told of each state sent through notifyStateChange; may stay null.
     */
    public GameStateListener stateListener;

    /**
     * 开始游戏
     */
    public void startMiniGame() {
        if (null != sudFstApp) {
            sudFstApp.startMG();
        }
    }

    /**
     * 结束游戏
     */
    public void stopMiniGame() {
        if (null != sudFstApp) {
            sudFstApp.stopMG();
        }
    }

    /**
     * 更新游戏 code
     *
     * @param code                code 数据
     * @param listener            派发结果监听器
     */
    public void updateCode(String code, ISudListenerNotifyStateChange listener) {
        if (null != sudFstApp) {
            sudFstApp.updateCode(code, listener);
        }
    }

    /**
     * 销毁游戏
     */
    public void destroyMiniGame() {
        if (null != sudFstApp) {
            // After destroying, the reference is dropped, so later calls are no-ops until
            // setSudFstApp supplies a new instance.
            sudFstApp.destroyMG();
            sudFstApp = null;
        }
    }

    /**
     * 恢复游戏
     */
    public void playMiniGame() {
        if (null != sudFstApp) {
            sudFstApp.playMG();
        }
    }

    /**
     * 暂停游戏
     */
    public void pauseMiniGame() {
        if (null != sudFstApp) {
            sudFstApp.pauseMG();
        }
    }

    /**
     * 重新加载游戏
     */
    public void reloadMiniGame() {
        if (null != sudFstApp) {
            sudFstApp.reloadMG();
        }
    }

    /**
     * 通知游戏状态变化，并回调状态监听器
     *
     * @param state             状态名
     * @param data              状态数据
     * @param listener          派发结果监听器
     */
    public void notifyStateChange(String state, String data, ISudListenerNotifyStateChange listener) {
        if (null != sudFstApp) {
            // The listener is told only after the event has been handed to the game, and never
            // when no game is set.
            sudFstApp.notifyStateChange(state, data, listener);
            if (stateListener != null) {
                stateListener.onStateChanged(state, data);
            }
        }
    }

    /**
     * 推送音频数据
     */
    public void pushAudio(ByteBuffer pcmData, int timestamp) {
        if (null != sudFstApp) {
            sudFstApp.pushAudio(pcmData, timestamp);
        }
    }

    // 设置ISudFSTAPP
    public void setSudFstApp(ISudFSTAPP sudFstApp) {
        // Only swaps the reference; the previous instance is not stopped or destroyed here.
        this.sudFstApp = sudFstApp;
    }

    // 设置状态监听器
    public void setStateListener(GameStateListener listener) {
        // Passing null turns off the echo done in notifyStateChange.
        this.stateListener = listener;
    }

    /**
     * 发送JSON消息
     * @param sendEvent 状态名
     * @param params 参数对象
     */
    public void sendJsonMessage(String sendEvent, Object params) {
        // The whole params object becomes the data string; the null listener below means no
        // delivery result is reported back.
        String data = JsonUtils.toJson(params);
        notifyStateChange(sendEvent, data, null);
    }

    /**
     * 发送字符串消息
     */
    public void sendRawMessage(String sendEvent, String params) {
        // For callers that already hold the data string, such as pre-built JSON, so no
        // serialisation is done.
        notifyStateChange(sendEvent, params, null);
    }

    /**
     * 添加AI玩家
     */
    public void addAiPlayers(List<AppCommonState.AiPlayer> playerList, int robotGrade) {
        // Players and robot level travel together in one add-AI-players message.
        AppCommonState.AddAiPlayers data = new AppCommonState.AddAiPlayers();
        data.players = playerList;
        data.robotGrade = robotGrade;
        sendJsonMessage("app_common_game_add_ai_players", data);
    }

    /**
     * 通知游戏重连
     */
    public void reconnect() {
        // No fields are set on the Reconnect object here; the event name itself is the signal.
        AppCommonState.Reconnect data = new AppCommonState.Reconnect();
        sendJsonMessage("app_common_game_reconnect", data);
    }

    /**
     * 上报得分
     */
    public void sendScore(long score) {
        AppCommonState.GameScore data = new AppCommonState.GameScore();
        data.score = score;
        sendJsonMessage("app_common_game_score", data);
    }

    /**
     * 上报设置游戏的选择结果
     */
    public void sendSettingSelectInfo(AppCommonState.SelectInfo settingSelectInfo) {
        AppCommonState.GameSettingSelectInfo data = new AppCommonState.GameSettingSelectInfo();
        data.selectInfo = settingSelectInfo;
        sendJsonMessage("app_common_game_setting_select_info", data);
    }

    /**
     * 设置游戏音量
     */
    public void setSoundVolume(int volume) {
        AppCommonState.SoundVolume data = new AppCommonState.SoundVolume();
        // Volume is sent as given; no range is checked here.
        data.volume = volume;
        sendJsonMessage("app_common_game_sound_volume", data);
    }

    /**
     * 背景音乐开关
     */
    public void setBgMusicOpen(boolean open) {
        AppCommonState.OpenBgMusic data = new AppCommonState.OpenBgMusic();
        data.isOpen = open;
        sendJsonMessage("app_common_open_bg_music", data);
    }

    /**
     * 音效开关
     */
    public void setSoundOpen(boolean open) {
        AppCommonState.OpenSound data = new AppCommonState.OpenSound();
        data.isOpen = open;
        sendJsonMessage("app_common_open_sound", data);
    }

    /**
     * 震动开关
     */
    public void setVibrateOpen(boolean open) {
        AppCommonState.OpenVibrate data = new AppCommonState.OpenVibrate();
        data.isOpen = open;
        sendJsonMessage("app_common_open_vibrate", data);
    }

    /**
     * 同步本局的游戏的队长
     */
    public void selfCaptain(String userId) {
        AppCommonState.SelfCaptain data = new AppCommonState.SelfCaptain();
        data.userId = userId;
        sendJsonMessage("app_common_self_captain", data);
    }

    /**
     * 同步本局的游戏结束
     */
    public void selfEnd() {
        AppCommonState.SelfEnd data = new AppCommonState.SelfEnd();
        // As with reconnect, no fields are set; the event name alone marks the end.
        sendJsonMessage("app_common_self_end", data);
    }

    /**
     * （旧接口，请使用 selfIn(boolean audioEnable, int micStatus, boolean speaker, int seat) ）
     * 同步本人加入游戏状态
     */
    @Deprecated
    public void selfInLegacy(boolean audioEnable, int seat, boolean speaker, int micStatus) {
        // Same event as selfIn, but the parameters come in the order audioEnable, seat, speaker,
        // micStatus, and speakerCompat is left unset.
        AppCommonState.SelfIn data = new AppCommonState.SelfIn();
        data.audioEnable = audioEnable;
        data.micStatus = micStatus;
        data.speaker = speaker;
        data.seat = seat;
        sendJsonMessage("app_common_self_in", data);
    }

    /**
     * 同步本人加入游戏状态
     */
    public void selfIn(boolean audioEnable, int micStatus, boolean speaker, int seat) {
        AppCommonState.SelfIn data = new AppCommonState.SelfIn();
        data.audioEnable = audioEnable;
        data.micStatus = micStatus;
        data.speaker = speaker;
        // speaker is written to both speaker and speakerCompat, so both fields carry the same
        // value.
        data.speakerCompat = speaker;
        data.seat = seat;
        sendJsonMessage("app_common_self_in", data);
    }

    /**
     * 同步踢人
     */
    public void selfKick(String userId) {
        AppCommonState.SelfKick data = new AppCommonState.SelfKick();
        data.userId = userId;
        sendJsonMessage("app_common_self_kick", data);
    }

    /**
     * 同步本人麦克风状态
     */
    public void setSelfMicrophone(boolean enable, boolean isSpeaker) {
        // enable and isSpeaker are separate flags, sent together in one message.
        AppCommonState.SelfMicrophone data = new AppCommonState.SelfMicrophone();
        data.enable = enable;
        data.isSpeaker = isSpeaker;
        sendJsonMessage("app_common_self_microphone", data);
    }

    /**
     * 同步本局的游戏的开始
     */
    public void selfPlaying(boolean isSelf, String gameId, String captain) {
        // isSelf, gameId and captain are sent in one message that marks the round start.
        AppCommonState.SelfPlaying data = new AppCommonState.SelfPlaying();
        data.isSelf = isSelf;
        data.gameId = gameId;
        data.captain = captain;
        sendJsonMessage("app_common_self_playing", data);
    }

    /**
     * 同步本人是否准备
     */
    public void setSelfReady(boolean ready) {
        AppCommonState.SelfReady data = new AppCommonState.SelfReady();
        data.isReady = ready;
        sendJsonMessage("app_common_self_ready", data);
    }

    /**
     * 文本命中结果
     */
    public void selfTextHit(boolean isHit, String hitWords, String hitSource) {
        AppCommonState.SelfTextHit data = new AppCommonState.SelfTextHit();
        data.isHit = isHit;
        data.hitWords = hitWords;
        data.hitSource = hitSource;
        sendJsonMessage("app_common_self_text_hit", data);
    }

    /**
     * 发送 disco 动作
     */
    public void sendDiscoAction(int index, Integer songIndex, Boolean isMaster, String flyId, String userId) {
        // songIndex, isMaster, flyId and userId are object types, so callers may pass null for
        // them; only index is always a number.
        AppCommonState.DiscoAction data = new AppCommonState.DiscoAction();
        data.index = index;
        data.songIndex = songIndex;
        data.isMaster = isMaster;
        data.flyId = flyId;
        data.userId = userId;
        sendJsonMessage("app_common_game_disco_action", data);
    }

    /**
     * Receives the event name and data string of each message sent through notifyStateChange,
     * synchronously on the calling thread.
     */
    public interface GameStateListener {
        void onStateChanged(String eventName, String data);
    }
}

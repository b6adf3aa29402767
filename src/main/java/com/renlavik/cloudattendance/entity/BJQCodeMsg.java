package com.renlavik.cloudattendance.entity;

/**
 * Holder with public fields and no accessors. As the field comments say, msgId holds the platform
 * message id when the command succeeded and failure text otherwise, so read success before using
 * msgId.
 */
public class BJQCodeMsg {
	// 用于标识是新命令还是旧命令
	public boolean success;
	/**
	 * 说明：用于标示盒子旧版本的信息 <br>
	 * 定义： <br>
	 * NULL：未知错误 <br>
	 * INVALID_COMMAND：命令解析错误 <br>
	 * NO_RECTANGLE：未找到栅格 <br>
	 * INVALID_RECTANGLE：拆分栅格失败 <br>
	 * HOST_UNREACHABLE：主机不可达 <br>
	 * COMMUNICATION_ERROR：主机通讯故障 <br>
	 * DOWNLOAD_ERROR：下载试题失败 <br>
	 * EXIT_SUCCES：退出当前作答返回目录页面成功 <br>
	 * PLAY_SUCCESS：重新开始作答成功 <br>
	 * STOP_SUCCESS：停止成功 <br>
	 * FORWARD_SUCCESS：前向导航成功 <br>
	 * BACKWARD_SUCCESS：后向导航成功 <br>
	 * FORCE_FINISHED：管理强制提交当前作答，返回目录页面成功 <br>
	 * FINISHED：提交当前作答，返回目录页面成功 <br>
	 * SCORE：当前分数 <br>
	 * CORRECT_UNKNOWN：未知 <br>
	 * 以下命令执行成功 <br>
	 * ENTER_QUIZ：进入某个科目考试页面 <br>
	 * START_QUIZ：开始某个科目考试页面 <br>
	 * ALL_SELECTED：当前星空作答成功 <br>
	 * LAST_SELECTED：上次作答成功 <br>
	 * REMAIN_SELECTED：随机已作答 <br>
	 * REMAIN_UNSELECTED：作答剩余未作答 <br>
	 * ALL_CORRECT：考试全部正确 <br>
	 * LAST_CORRECT：上次考试正确 <br>
	 * REMAIN_CORRECT：考试全部正确 <br>
	 * REMAIN_WRONG：考试重做 <br>
	 * ALL_VISIBLE：可见 <br>
	 * ALL_HIDDEN：不可见 <br>
	 * REMAIN_ITEMS_VISIBLE：考试隐藏 <br>
	 * REMAIN_ITEMS_HIDDEN：考试全部显示 <br>
	 * FINISHED_WITH_ANSWERS：考试完成
	 **/
	public String text;
	// 如果是成功 则是平台消息的id 。 如果是失败则是失败信息。
	public String msgId;
}

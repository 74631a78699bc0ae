/*
 * Carries an integer message identifier for event-style notifications.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

/**用于创建消息 的类
 */
public class MessageEvent {
	public static final int TAG_UPDATE_DATA = 0;
	public int msg_what; // 消息的标识  
	private String msg;

	public MessageEvent(int what) {
		msg_what = what;

	}
}

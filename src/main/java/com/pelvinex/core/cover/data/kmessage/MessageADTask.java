/*
 * Abstract class with no state or methods, only the nested TaskType enum of nine constants.
 */
package com.pelvinex.core.cover.data.kmessage;

public abstract class MessageADTask {
	public enum TaskType {
		Type_WindowChanged,
        Type_onStart,
		Type_Pluged,
		Type_Delayed,
		Type_Msg_AutoBright,
		Type_TimeOut_Switch,
		Type_User_Bright,
        Type_Battery_Connect,
        Type_Battery_DisConnect,
	}

}

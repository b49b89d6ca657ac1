package com.cmcm.onews.api;

/**
 * Base of the script bridges ("news") that the news templates call.
 */
public abstract class ScriptBridge {
}

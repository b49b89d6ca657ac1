/*
 * Keeps the list of NotificationInfo messages shown to whichever MessageDataListener is on top of
 * a listener stack, and feeds it from notification events. Events arrive through onNotification:
 * when a top listener exists and nothing is queued, sendDelayed posts the event to a Handler
 * spaced at least 200 ms after the previous post; otherwise it is queued in delayedMessages. The
 * handler turns the event code into removeMessage, replaceMessage, updateMessage, addMessage or
 * refreshMessage. Each of these finds the existing message with indexOf and calls dispatchMessage
 * with a change code: -1 remove, 0 changed in place, 1 insert at head, 2 move to head. init must
 * run first to create the listener stack and handler, and pushing or removing listeners
 * re-registers providers from the top listener's flag bits.
 */
package com.pelvinex.core.cover.data.kmessage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cm.plugin.locker.mipushsys.mi.MiPushProvider;
import com.cmcm.notificationlib.callback.NotificationCallback;
import com.cmcm.notificationlib.model.NotificationAction;
import com.cmcm.notificationlib.model.NotificationData;
import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.AppLog;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.cover.data.kmessage.model.DefaultMessage;
import com.pelvinex.core.cover.data.kmessage.model.EmptyMessage;
import com.pelvinex.core.cover.data.kmessage.model.MessageTypeItem;
import com.pelvinex.core.cover.data.kmessage.model.NewsMessage;
import com.pelvinex.core.cover.data.kmessage.model.SdkMessage;
import com.pelvinex.core.cover.data.kmessage.model.SecondaryMessage;
import com.pelvinex.core.cover.data.kmessage.model.TertiaryMessage;
import com.pelvinex.core.cover.data.kmessage.music.MusicFilter;
import com.pelvinex.core.cover.data.kmessage.provider.ExtraProvider;
import com.pelvinex.core.cover.data.kmessage.provider.KMusicProvider;
import com.pelvinex.core.cover.data.kmessage.provider.KNewsListProvider;
import com.pelvinex.core.cover.data.kmessage.provider.KNormalNewsProvider;
import com.pelvinex.core.cover.data.kmessage.provider.KWeatherAlertMultiProvider;
import com.pelvinex.core.cover.data.kmessage.provider.KWeatherForecastMultiProvider;
import com.pelvinex.core.cover.data.kmessage.provider.ListProvider;
import com.pelvinex.core.cover.data.kmessage.provider.MessageProviderHelper;
import com.pelvinex.core.ui.cover.widget.NotificationUtil;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.CameraStats;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class KMessageManagerWrapper implements NotificationCallback {
	private static final String TAG = KMessageManagerWrapper.class
			.getSimpleName();

	/**
	 * Listener stack created by init and null before it; the last element is the top listener that
	 * receives every dispatch.
	 */
	private LinkedList<MessageDataListener> observers;
	
	/**
	 * Time in ms that sendDelayed measures its 200 ms spacing from; it may lie in the future while
	 * a delayed post is pending, and destroy resets it to 0.
	 */
	private long lastSendTime;
	/**
	 * Built in init with the no-argument Handler constructor, so it runs on the Looper of the
	 * thread that called init; destroy sets it to null.
	 */
	private Handler delayHandler;
	/**
	 * Current message list with the newest at index 0; pushObserver and getMessages return this
	 * same object, not a copy.
	 */
	private List<NotificationInfo> messages = Collections
			.synchronizedList(new ArrayList<NotificationInfo>());
	/**
	 * Without a listener, dispatchMessage adds and removes entries here alongside messages when
	 * NotificationUtil.shouldNotify is true.
	 */
	private List<NotificationData> notifications = Collections
			.synchronizedList(new ArrayList<NotificationData>());
	/**
	 * Events held back because there was no top listener or earlier events were already waiting;
	 * this class only adds to and clears it.
	 */
	private List<MessageWrapperItem> delayedMessages = Collections
			.synchronizedList(new ArrayList<MessageWrapperItem>());
	volatile AtomicBoolean initialized = new AtomicBoolean(false);

	/* package */KMessageManagerWrapper() {
	}

	public static KMessageManagerWrapper getInstance() {
		return KMessageManagerHolder.INSTANCE;
	}

	/**
	 * Runs only once until destroy; it empties all lists, seeds messages with the helper's current
	 * info when that is non-null, and creates the handler before setting the flag.
	 */
	public synchronized void init() {
		if (!initialized.get()) {
            delayedMessages.clear();
            messages.clear();
            notifications.clear();
            observers = new LinkedList<MessageDataListener>();

            NotificationInfo firstInfo = MessageProviderHelper.getInstance()
                    .getCurrentInfo();
            if (firstInfo != null) {
                messages.add(firstInfo);
            }
            delayHandler = new DelayMsgHandler();
            // 初始化完成
            initialized.set(true);
		}
	}

	/**
	 * Tears down only while initialized and with no listeners left; pending handler posts with
	 * codes 1, -1 and 0 are removed before the handler is dropped.
	 */
	public synchronized void destroy() {
		if (initialized.get() && observers.size() <= 0) {
			initialized.set(false);
			clearAll();
			delayHandler.removeMessages(1);
			delayHandler.removeMessages(-1);
			delayHandler.removeMessages(0);
			lastSendTime = 0;
			delayHandler = null;
		}
	}
	
	/**
	 * Each message's action is cancelled with 0 before the list is emptied; the queue and the
	 * MusicFilter state are reset too.
	 */
	private void clearAll() {
        if (messages != null) {
            for (NotificationInfo message : messages) {
                NotificationAction act = message.getAction();
                if (act != null) {
                    act.cancel(0);
                }
            }
            messages.clear();
        }
        if (notifications != null) {
            notifications.clear();
        }
        delayedMessages.clear();
        MusicFilter.getInstance().reset();
    }


    /**
     * Counts messages that are neither SecondaryMessage nor NewsMessage; for example [NewsMessage,
     * DefaultMessage] gives c = 1, so the result is true.
     */
    public boolean hasUserMessages() {
        List<NotificationInfo> lst = getMessages();
        boolean has = false;

        if (lst != null) {
            int c = 0;

            for (int i = 0; i < lst.size(); i++) {
                NotificationInfo item = lst.get(i);
                if (!(item instanceof SecondaryMessage) 
                    && !(item instanceof NewsMessage)) {
                    c++;
                }
            }
            if (c >= 1) {
                has = true;
            }
        }
        return has;
    }

	public List<NotificationInfo> getMessages() {
	    if(!initialized.get()) { }
        return messages;
    }

    /**
     * 获取Notification消息
     * @return notifications Notification消息
     */
	public List<NotificationData> getNotifications() {
	    if(!initialized.get()) { }
        return notifications;
    }

    /**
     * 获取延时消息
     * @return delayed message
     */
	public List<MessageWrapperItem> getDelayedMessages() {
	    if(!initialized.get()) { }
        return delayedMessages;
    }
    
	/**
	 * Includes queued events that have not yet been applied to the list.
	 */
	public int getMessageCount() {
        return messages.size() + delayedMessages.size();
	}

    /**
     * Notification消息数量
     * @return notification消息数量
     */
    public int getNotificationCount() {
        return notifications != null ? notifications.size() : 0;
    }

    public boolean isInitialized() {
		return initialized.get();
	}

	/**
	 * Positions at or past the end are ignored; removal goes through dispatchMessage with -1, so a
	 * top listener performs it, and without one the list is edited here.
	 */
	public void removeMessageAt(int position) {
		if (messages == null || position >= messages.size()) {
			return;
		}

		dispatchMessage(-1,
				messages.get(position), position);
	}

	public void addNotification(NotificationData data) {
        if(notifications == null) {
            return;
        }
        if(data != null) {
            notifications.add(data);
        }
	}


	public void removeNotification(NotificationData data) {
        if(notifications == null) {
            return;
        }
        // A null argument is ignored; otherwise the first equal element is removed.
        if(data == null) {
            return;
        }
        if(notifications.contains(data)) {
            notifications.remove(data);
        }
	}
	
	/**
	 * Each checked bit attaches this object to one provider, and a clear bit detaches it when that
	 * provider has an observer. Example: flags 0x803 set 0x1, 0x2 and 0x800, attaching
	 * MessageDispatcher, MessageProviderHelper and KNewsListProvider and detaching the rest; 0
	 * detaches every provider.
	 */
	private void registerProviders(int feature) {
		if ((feature & 0x1) == 0x1) {
			MessageDispatcher.getInstance().pushObserver(this);
		} else if(MessageDispatcher.getInstance().hasObserver()) {
			MessageDispatcher.getInstance().removeObserver();
		}
		if ((feature & 0x2) == 0x2) {
			MessageProviderHelper.getInstance().pushObserver(this);
		} else if(MessageProviderHelper.getInstance().hasObserver()) {
			MessageProviderHelper.getInstance().removeObserver();
		}
		
		if ((feature & 0x20) == 0x20) {
			MiPushProvider.getInstance().pushObserver(this);
		} else if(MiPushProvider.getInstance().hasObserver()) {
			MiPushProvider.getInstance().removeObserver();
		}
		
		if ((feature & 0x40) == 0x40) {
			KWeatherForecastMultiProvider.getInstance().pushObserver(this);
		} else if(KWeatherForecastMultiProvider.getInstance().hasObserver()) {
			KWeatherForecastMultiProvider.getInstance().removeObserver();
		}
		
		if ((feature & 0x80) == 0x80) {
			KWeatherAlertMultiProvider.getInstance().pushObserver(this);
		} else if(KWeatherAlertMultiProvider.getInstance().hasObserver()) {
			KWeatherAlertMultiProvider.getInstance().removeObserver();
		}
		
		if ((feature & 0x8) == 0x8) {
			ListProvider.getInstance().pushObserver(this);
		} else if(ListProvider.getInstance().hasObserver()) {
			ListProvider.getInstance().removeObserver();
		}

        if ((feature & 0x800) == 0x800) {
            KNewsListProvider.getInstance().pushObserver(this);
        } else if(KNewsListProvider.getInstance().hasObserver()) {
            KNewsListProvider.getInstance().removeObserver();
        }
		
		if ((feature & 0x1000) == 0x1000) {
            KNormalNewsProvider.getInstance().pushObserver(this);
        } else if(KNormalNewsProvider.getInstance().hasObserver()) {
            KNormalNewsProvider.getInstance().removeObserver();
        }
		

		if ((feature & 0x2000) == 0x2000) {
			ExtraProvider.getInstance().pushObserver(this);
		} else if(ExtraProvider.getInstance().hasObserver()) {
			ExtraProvider.getInstance().removeObserver();
		}
		
		if ((feature & 0x4000) == 0x4000) {
			KMusicProvider.getInstance().pushObserver(this);
		} else if(KMusicProvider.getInstance().hasObserver()) {
			KMusicProvider.getInstance().removeObserver();
		}
	}

	/* 将observer添加到观察者列表的top，并返回当前消息列表 */
	public List<NotificationInfo> pushObserver(MessageDataListener observer) {
		if(!initialized.get()) { }

		// Before init the list is null, so the listener is not stacked and providers are
		// untouched, but the current messages are still returned.
		if (observers != null) {
			if (observers.size() > 0) {
				// 每次切换Provider，都强制清理一遍
				clearAll();
				observers.get(0).onActivated();
			}

			// The new listener's flags choose the providers, and adding it at the end makes it the
			// top.
			registerProviders(observer.getFlags());
			observers.add(observer);
		}
		return messages;
	}

    /**
     * 从观察列表中删除
     * @param observer
     */
	public void removeObserver(MessageDataListener observer) {
		if (observer != null) {
			// Only removing the top listener empties the messages.
			if (getTopObserver() == observer) {
				clearAll();
			}

			// After a removal, the new top is activated and its flags pick the providers; with an
			// empty stack, registering 0 detaches every provider.
			if(observers.remove(observer)) {
				if(observers.size() > 0) {
					MessageDataListener top = getTopObserver();
                    top.onActivated();
                    registerProviders(top.getFlags());
				} else {
					registerProviders(0);
				}
			}
		}
	}

	public void handleClear(int nType) {
		// Types 46 and 8 skip the global clear and teardown; every other type resets the sources,
		// records the clear time and calls destroy, which acts only when no listeners remain.
		if (nType != 46
				&&  nType != 8) {
			onAllCleared();
			destroy();
		}
        MusicFilter.getInstance().reset();
	}


	/**
	 * Logs data.getKey(), so data must be non-null. An event is sent only when a top listener
	 * exists and the queue is empty; otherwise it is queued behind the waiting ones to keep their
	 * order. Show time is recorded either way.
	 */
	@Override
	public synchronized void onNotification(int type, NotificationData data) {
        AppLog.log("mInit.get()=" + initialized.get() + " type=" + type + " " + data.getKey() + " " + data.getTime());

		if (getTopObserver() != null && delayedMessages.isEmpty()) {
			// 有观察者，并且没有延时消息，就发送
			sendDelayed(type, data);
		} else {
            // 否则先延时缓存
			MessageWrapperItem item = new MessageWrapperItem(data, type);
			delayedMessages.add(item);
		}
		recordShowTime(data);
	}

    /**
     * The top is the last element, or null when the stack is missing or empty.
     */
    private MessageDataListener getTopObserver() {
        return observers != null && observers.size() > 0 ? observers.get(observers.size() -1) : null;
    }

    private void recordShowTime(NotificationData data) {
        ActivityTimeRecorder recorder = ActivityTimeRecorder.getInstance();
        // The start time is set once, while it is still -1, and only for data of category 0 whose
        // type is not 10.
        if (recorder.getStartTime() == -1 && canRecord(data)) {
            recorder.setStartTime(System.currentTimeMillis());
        }
    }

    private boolean canRecord(NotificationData data) {
	    return data != null
			     && NotificationUtil.getCategory(data) == 0
                 && data.getType() != 10;
    }

	/**
	 * Type becomes msg.what and data msg.obj. Example: last send at 1000, call at 1150 gives time
	 * 150, delay 50, post at 1200 and lastSendTime 1200. A call at 1160 then gives time -40 and
	 * delay 240, so it runs at 1400. Events are dropped before init.
	 */
	public void sendDelayed(int type, NotificationData data) {
        AppLog.log("mInit.get()=" + initialized.get() + " type=" + type + " " + data.getKey() + " " + data.getTime());

        if(initialized.get()) {
            long time = System.currentTimeMillis() - lastSendTime;
            if (time < 200L) {
                long delay = 200L - time;
                AppLog.log("sendMessageDelayed delay=" + delay);
                delayHandler.sendMessageDelayed(
                        delayHandler.obtainMessage(type, data), delay);
                lastSendTime = System.currentTimeMillis() + Math.abs(delay);
            } else {
                AppLog.log("message.sendToTarget()");
                delayHandler.obtainMessage(type, data).sendToTarget();
                lastSendTime = System.currentTimeMillis();
            }
        }
	}
	
	/* 会有dispatch的话，需要先判断观察者列表是否非空，否则将数据仍然保存至缓存列表，直至通知数据有效 */
	private void dispatchMessage(int type, NotificationInfo message, int position) {
		// With a top listener, the listener owns the list change; here messages is edited only
		// when no listener exists and init has run.
		MessageDataListener dataListener = getTopObserver();
        AppLog.log("type=" + type
                + " message=" + (message != null ? message.getClass().getSimpleName() : "NULL")
                + " index=" + position
                + " observer=" + (dataListener != null));
		if (dataListener != null) {
			dataListener.onMessage(type, message, position);
			// The show event is recorded for every change code except 2 (move to head).
			if (type != 2) {
				ActivityTimeRecorder.getInstance().recordEvent("lcm_show_tota_1014");
			}
		} else if(initialized.get()) {
			// Code 0 needs no list change here because the message object was already updated in
			// place.
			switch (type) {
			case -1:
				messages.remove(position);
				if (NotificationUtil.shouldNotify(message)) {
                    removeNotification(message);
				}
				break;
			case 1:
				messages.add(0, message);
				if (NotificationUtil.shouldNotify(message)) {
					addNotification(message);
				}
				break;
			case 2:
				NotificationInfo head = messages.remove(position);
				messages.add(0, head);
				break;			
			}
		}
	}

	/**
	 * Code 0 is used for a match at the head, since it is changed in place; a match elsewhere uses
	 * 2 to move it to the head. Example: a match at index 3 calls dispatchMessage(2, message, 3),
	 * which without a listener moves it from 3 to 0. A new event is wrapped and inserted at the
	 * head.
	 */
	public void updateMessage(NotificationData data) {
		int position = indexOf(data);
		if (position >= 0 && position < messages.size()) {
			// 现有通知，更新数据
			NotificationInfo message = messages.get(position);
			message.update(data);
			if (position != 0) {
				dispatchMessage(
						2, message,
						position);
			} else {
				dispatchMessage(0, message,
						0);
			}
		} else {
			// 新通知提示添加
			dispatchMessage(1,
                    wrapNotification(data), 0);
		}
	}

	/*Package*/ final void refreshMessage(NotificationData data) {
		// Same flow as updateMessage, but the existing message is changed with refresh instead of
		// update.
		int position = indexOf(data);
		if (position >= 0 && position < messages.size()) {
			NotificationInfo message = messages.get(position);
			message.refresh(data);
			if (position != 0) {
				dispatchMessage(
						2, message,
						position);
			} else {
				dispatchMessage(0, message, 0);
			}
		} else {
			dispatchMessage(1,
                    wrapNotification(data), 0);
		}
	}

	public void replaceMessage(NotificationData data) {
		int position = indexOf(data);
		if (position >= 0 && position < messages.size()) {
			NotificationInfo message = messages.get(position);
			// A MessageTypeItem argument replaces the list entry object itself; other data is
			// copied into the existing message through replace. Code 2 is sent even at index 0,
			// where the move leaves the order unchanged.
			if (data instanceof MessageTypeItem) {
				message = (MessageTypeItem) data;
				messages.set(position, message);
			} else {
				message.replace(data);
			}
			dispatchMessage(2, message,
					position);
		} else {
			dispatchMessage(1,
                    wrapNotification(data), 0);
		}
	}

	/*Package*/ final void addMessage(NotificationData data) {
		// An existing message takes the data and stays at its position (code 0). A new one is
		// wrapped, given the data, then inserted at the head.
		final int position = indexOf(data);
		if (position >= 0 && position < messages.size()) {
			final NotificationInfo message = messages.get(position);
			message.add(data);
			dispatchMessage(0, message, position);
		} else {
			final NotificationInfo message = wrapNotification(data);
			message.add(data);
			dispatchMessage(1, message, 0);
		}
	}

    /**
     * Unmatched data is ignored. The message is dropped with -1 once its count reaches 0 or below;
     * otherwise code 0 reports it changed in place.
     */
    public void removeMessage(NotificationData data) {
        final int position = indexOf(data);
        if (position >= 0 && position < messages.size()) {
            final NotificationInfo message = messages.get(position);
            message.remove(data);
            if (message.getCount() <= 0) {
                dispatchMessage(-1, message, position);
            } else {
                dispatchMessage(0, message, position);
            }
        }
    }

	/**
	 * Resets MessageDispatcher and MessageProviderHelper and stores the current time as the last
	 * clear time in the service config.
	 */
	public void onAllCleared() {
		MessageDispatcher.getInstance().reset();
		MessageProviderHelper.getInstance().reset();

        Context mContext = LockerPlatformManager.getInstance().getApplicationContext();
        ServiceConfigManager mgr = ServiceConfigManager.getInstanse(mContext);
        mgr.setMessageLastClearTime(System.currentTimeMillis());
	}

	/**
	 * Linear scan that returns the first index whose message matches the data, or -1.
	 */
	public int indexOf(NotificationData data) {
		int index = 0;
		for (NotificationInfo message : messages) {
			if (message.matches(data)) {
				return index;
			}
			index++;
		}
		return -1;
	}

	/**
	 * Data that is already a NotificationInfo is returned as is. Otherwise it becomes an
	 * SdkMessage when news and ads are enabled and it has an image, else a DefaultMessage, with a
	 * fallback recorded for a non-zero type.
	 */
	private NotificationInfo wrapNotification(NotificationData data) {
		if (data instanceof NotificationInfo) {
			return (NotificationInfo) data;
		} else {
			LockerSettings settings = LockerSettings.getInstance();

			if (settings.isNewsEnabled()
					&& settings.isAdEnabled()
					&& data.hasImage()) {
				return new SdkMessage(data);
			}

			if (data.getType() != 0) {
				CameraStats.getInstance().recordFallback();
			}

			return new DefaultMessage(data);
		}
	}

    /**
     * True as soon as any EmptyMessage is found.
     */
    public boolean hasPrimaryMessage() {
        boolean flag = false;
        List<NotificationInfo> lst = getMessages();

        for(NotificationInfo item: lst) {
            if(item instanceof EmptyMessage) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    public void trackExposure(int action, int element, NotificationInfo data, int count) {
        if(data != null) {
            // Null data records nothing; action 1 records a show and any other value a dismiss.
            if(action == 1){
                CameraStats.getInstance().recordShow();
            } else {
                CameraStats.getInstance().recordDismiss();
            }
        }
    }

    public void dismissPrimary() {
        List<NotificationInfo> lst = getMessages();
        if(lst != null) {
            for(NotificationInfo item : lst) {
                if(item instanceof EmptyMessage) {
                    // removeMessage may remove the item from this same list when no listener
                    // exists, so the break stops the loop before it reads the next element.
                    removeMessage(item);
                    break;
                }
            }
        }
    }

    public void dismissSecondary() {
        List<NotificationInfo> lst = getMessages();
        if(lst == null || lst.size() == 0) return;

        for(NotificationInfo item : lst) {
            if(item instanceof SecondaryMessage
                    || item instanceof TertiaryMessage) {
                // Only the first SecondaryMessage or TertiaryMessage is removed; the break also
                // avoids reading on after the list may have changed.
                removeMessage(item);
                break;
            }
        }
    }

	/**
	 * Runs each posted event on the Looper of the thread that called init.
	 */
	final class DelayMsgHandler extends Handler {

        DelayMsgHandler() {
            super();
        }

        @Override
		public void handleMessage(final Message msg) {
            AppLog.log("mInit=" + (initialized != null ? initialized.get() : "NULL"));
            // Events posted before destroy and handled after it are dropped. These codes are event
            // codes: -1 remove, 0 replace, 1 update, 2 add, 3 refresh, and any other code is
            // ignored.
            if(initialized.get()) {
                NotificationData data = (NotificationData) msg.obj;
                switch (msg.what) {
                case -1:
                    removeMessage(data);
                    break;
                case 0:
                    replaceMessage(data);
                    break;
                case 1:
                    updateMessage(data);
                    break;
                case 2:
                    addMessage(data);
                    break;
                case 3:
                    refreshMessage(data);
                    break;
                }
            }
		}
	}
}

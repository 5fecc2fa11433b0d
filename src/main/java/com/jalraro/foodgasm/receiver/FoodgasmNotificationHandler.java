/*
 * Turns incoming push payloads about an order into state changes, on-screen navigation and system
 * notifications. onReceive reads the string fields from the Bundle and drops messages with no
 * type. When an app screen is visible or in the foreground, it opens the matching screen right
 * away through the navigateTo helpers. sendNotification then records the same order status and
 * posts a notification whose tap opens that screen. Both paths share mContext, which onReceive
 * sets first, and both store order state through OrderStatusUtils, SPManager and Hawk before any
 * activity is launched.
 */
package com.jalraro.foodgasm.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.BaseActivity;
import com.jalraro.foodgasm.activity.BookOrderCompleteAct;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.activity.ReorderAct;
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity;
import com.jalraro.foodgasm.feature.deliverycomplete.DeliveryCompleteActivity;
import com.jalraro.foodgasm.feature.nodriver.NoDriverActivity;
import com.jalraro.foodgasm.service.GCMService;
import com.jalraro.foodgasm.utils.OrderStatusUtils;
import com.jalraro.foodgasm.utils.SPManager;
import com.microsoft.windowsazure.notifications.NotificationsHandler;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import timber.log.Timber;

/**
 * Registered as the Azure Notifications handler, so each push reaches onReceive with a Context and
 * the raw extras Bundle.
 */
public class FoodgasmNotificationHandler extends NotificationsHandler {

    /**
     * Overwritten on every onReceive call and read by every helper below, so the helpers are only
     * valid after onReceive has stored the Context.
     */
    Context mContext;

    /**
     * Values of the "type" field that onReceive and sendNotification compare against with equals,
     * so they must match the server's strings exactly.
     */
    public static String ORDER_TYPE_EXPIRED = "order_expired";
    public static String ORDER_TYPE_WAITING = "order_waiting";
    public static String ORDER_DELIVERY_ACCEPTED = "order_delivery_accepted";
    public static String ORDER_TYPE_IN_DELIVERY = "order_in_delivery";
    public static String ORDER_TYPE_PICKING_UP = "order_picking_up";
    public static String ORDER_DELIVERY_COMPLETED = "order_delivery_completed";
    public static String ORDER_WAITING_DRIVER = "waiting_driver";
    public static String ORDER_DELIVERY_CANCELLED = "order_delivery_canceled";

    public static String ORDER_TYPE_BOOKING = "booking_accepted";
    public static String ORDER_TYPE_DECLINED = "order_declined";
    public static String ORDER_TYPE_ACCEPTED = "order_accepted";
    public static String ORDER_TYPE_CANCELLED = "order_canceled";
    public static String ORDER_TYPE_REORDER = "order_reorder";

    /**
     * Bundle keys read in onReceive, reused as extra keys on the intents this class builds so the
     * target screens can read the same names.
     */
    public static String NOTIF_ORDER_ID = "orderId";
    public static String NOTIF_TITLE = "title";
    public static String NOTIF_TEXT = "text";
    public static String NOTIF_TYPE = "type";
    public static String NOTIF_REASON = "reason";
    public static String NOTIF_IMAGE = "image";
    public static String NOTIF_RESTO_ID = "resto";
    public static String NOTIF_VENDOR = "vendor";
    public static String NOTIF_ID = "id_notifications";
    /**
     * These three are also "type" values, not keys: DEALS posts its own notification, and the two
     * payment values choose between the delivery screen and the booking-complete screen.
     */
    public static String DEALS = "deals_notification";
    public static String PAYMENT_NOTIFICATION = "payment_notification";
    public static String PAYMENT_NOTIFICATION_DELIVERY = "payment_notification_delivery";

    /**
     * Called once per push. Foreground handling and notification are not exclusive: for most
     * handled types both run, so the screen opens and a notification is still posted.
     */
    @Override
    public void onReceive(Context context, Bundle bundle) {
        // Stored before any early return so the helpers always see the Context of the current
        // push.
        mContext = context;

        // Pushes from this sender are dropped before any field is read or any state changes.
        if ("google.com/iid".equals(bundle.getString("from"))) {
            return;
        }

        // Stays 0 for every push, so each notification uses id 0 and replaces the previous one
        // rather than stacking.
        int id = 0;

        // Any of these may be null when the payload omits the key; only type is checked here, and
        // orderId is checked later in navigateToDelivery and navigateToFailed.
        String orderId = bundle.getString(NOTIF_ORDER_ID);
        String title = bundle.getString(NOTIF_TITLE);
        String text = bundle.getString(NOTIF_TEXT);
        String type = bundle.getString(NOTIF_TYPE);
        String reason = bundle.getString(NOTIF_REASON);
        String image = bundle.getString(NOTIF_IMAGE);
        String resto = bundle.getString(NOTIF_RESTO_ID);
        String vendor = bundle.getString(NOTIF_VENDOR);

        Timber.d("Push received: " + orderId + ", " + title + ", " + text + ", " + type + ", " + reason + ","+resto+","+vendor);

        // With no type there is nothing to route, so neither navigation nor notification happens.
        if (type == null)
            return;

        Boolean visible = BaseActivity.isViewVisible();
        Boolean foreground = BaseActivity.isInForeground();

        // Only cleared for unknown types while the app is showing; every other path leaves it
        // true.
        boolean shouldNotify = true;

        // Navigation happens only while a screen is showing; in the background every type goes
        // straight to sendNotification.
        if (visible || foreground) {
            if (type.equals(ORDER_TYPE_DECLINED)) {
                navigateToDeclined(id, orderId, type, reason);
            } else if(type.equals(ORDER_DELIVERY_CANCELLED)) {
                navigateToFailed(orderId);
                return;
            } else if(type.equals(ORDER_DELIVERY_COMPLETED)) {
                navigateToAccepted(id, orderId, type);
            } else if (type.equals(ORDER_WAITING_DRIVER)) {
                navigateToDelivery(orderId);
            } else if(type.equals(ORDER_DELIVERY_ACCEPTED)) {
                navigateToDelivery(orderId);
            } else if (type.equals(ORDER_TYPE_CANCELLED)) {
                navigateToCancelled(id, orderId, type);
            } else if(type.equals(ORDER_TYPE_PICKING_UP)) {
                navigateToDelivery(orderId);
            } else if(type.equals(ORDER_TYPE_IN_DELIVERY)) {
                navigateToDelivery(orderId);
            } else if (type.equals(ORDER_TYPE_REORDER)) {
                navigateToReorder(id, orderId);
            } else if (type.equals(ORDER_TYPE_BOOKING)) {
                updateMyActivity(mContext, "0", type);

                GCMService.cancelAll(mContext);

                OrderStatusUtils.saveOrderStatusNoOrder(mContext);

                Intent notifIntent = new Intent(mContext, MainAct.class);
                notifIntent.putExtra("FLAG", 5);
                notifIntent.putExtra(NOTIF_ID, id);
                notifIntent.putExtra( NOTIF_ORDER_ID, orderId);
                notifIntent.putExtra( NOTIF_TITLE, title );
                notifIntent.putExtra( NOTIF_TYPE, type );
                // CLEAR_TASK together with NEW_TASK makes MainAct the only activity in its task;
                // NEW_TASK is required because mContext is not an Activity.
                notifIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notifIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(notifIntent);
            } else if (type.equals(ORDER_TYPE_EXPIRED)) {
                navigateToExpired(id, orderId, type);
            } else if(type.equals(PAYMENT_NOTIFICATION_DELIVERY)) {
                navigateToDelivery(orderId);
            } else if (type.equals(PAYMENT_NOTIFICATION)) {
                navigateToCompleted(id, orderId, type);
            } else if (type.equals(ORDER_TYPE_ACCEPTED)) {
                navigateToAccepted(id, orderId, type);
            } else if (!type.equals(DEALS)) {
                shouldNotify = false;
            }
        }

        if (shouldNotify) {
            sendNotification(id, orderId, title, text, type, reason, image, resto, vendor);
        }
    }

    /**
     * Chooses a target activity and records the order status for the type, then posts one
     * notification whose tap opens that activity. DEALS builds and posts its own notification and
     * returns before the shared code at the end.
     */
    private void sendNotification(final int id, final String orderId, final String title, final String text, String type, String reason, String image, String resto, String vendor) {
        // Always 0; with FLAG_UPDATE_CURRENT, a PendingIntent for the same target component is
        // reused and its extras replaced by the newest push.
        int requestCode = 0;
        final NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        final Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Replaced by each known branch; for an unknown type the method returns before it is used.
        Intent buyIntent  = new Intent();
        PendingIntent contentIntent;

        if (type == null)
            return;

        // Each branch saves the order status before building the intent, so the opened screen
        // finds the stored status matching the push.
        if (type.equals(ORDER_TYPE_DECLINED)) {
            GCMService.cancelAll(mContext);

            OrderStatusUtils.saveOrderStatusNoOrder(mContext);

            buyIntent = new Intent(mContext, BookOrderCompleteAct.class);
            buyIntent.putExtra( "FLAG", 2);
            buyIntent.putExtra( "com.jalraro.foodgasm.activity.BookOrderCompleteAct.EXTRA_DECLINE_REASON", reason );
        } else if (type.equals(PAYMENT_NOTIFICATION_DELIVERY)) {
            OrderStatusUtils.saveorderStatusDelivery(mContext);

            buyIntent = new Intent(mContext, DeliveryActivity.class);
            buyIntent.putExtra(DeliveryActivity.Companion.getEXTRA_ORDER_ID(), orderId);
        } else if (type.equals(PAYMENT_NOTIFICATION)) {
            GCMService.cancelAll(mContext);

            OrderStatusUtils.saveOrderStatusNoOrder(mContext);

            buyIntent = new Intent(mContext, BookOrderCompleteAct.class);
            buyIntent.putExtra( "FLAG", 3);
            // The booking details come from values stored in Hawk earlier under "orderCode",
            // "orderTime" and "orderDay"; the casts to String assume those keys hold strings.
            buyIntent.putExtra( "bookingCode", (String) Hawk.get("orderCode") );
            buyIntent.putExtra( "bookingTime", (String) Hawk.get("orderTime") );
            buyIntent.putExtra( "bookingDay", (String) Hawk.get("orderDay") );
        } else if (type.equals(ORDER_TYPE_CANCELLED)) {
            GCMService.cancelAll(mContext);

            OrderStatusUtils.saveOrderStatusNoOrder(mContext);

            buyIntent = new Intent(mContext, BookOrderCompleteAct.class);
            buyIntent.putExtra( "FLAG", 7);
        } else if (type.equals(ORDER_DELIVERY_ACCEPTED)) {
            OrderStatusUtils.saveorderStatusDelivery(mContext);

            buyIntent = new Intent(mContext, DeliveryActivity.class);
            buyIntent.putExtra(DeliveryActivity.Companion.getEXTRA_ORDER_ID(), orderId);
        } else if (type.equals(ORDER_WAITING_DRIVER)) {
            OrderStatusUtils.saveorderStatusDelivery(mContext);

            buyIntent = new Intent(mContext, DeliveryActivity.class);
            buyIntent.putExtra(DeliveryActivity.Companion.getEXTRA_ORDER_ID(), orderId);
        } else if (type.equals(ORDER_DELIVERY_CANCELLED)) {
            OrderStatusUtils.saveOrderStatusNoDriver(mContext);

            buyIntent = new Intent(mContext, NoDriverActivity.class);
            buyIntent.putExtra(NoDriverActivity.Companion.getEXTRA_ORDER_ID(), orderId);
        } else if (type.equals(ORDER_TYPE_PICKING_UP)) {
            OrderStatusUtils.saveorderStatusDelivery(mContext);

            buyIntent = new Intent(mContext, DeliveryActivity.class);
            buyIntent.putExtra(DeliveryActivity.Companion.getEXTRA_ORDER_ID(), orderId);
        } else if (type.equals(ORDER_TYPE_IN_DELIVERY)) {
            OrderStatusUtils.saveorderStatusDelivery(mContext);

            buyIntent = new Intent(mContext, DeliveryActivity.class);
            buyIntent.putExtra(DeliveryActivity.Companion.getEXTRA_ORDER_ID(), orderId);
        } else if (type.equals(ORDER_TYPE_REORDER)) {
                OrderStatusUtils.saveOrderStatusReorder(mContext, orderId);

                buyIntent = new Intent(mContext, ReorderAct.class);
        } else if (type.equals(ORDER_TYPE_BOOKING)) {
            OrderStatusUtils.saveOrderStatusNoOrder(mContext);

            SPManager.saveString(mContext, "status_inbox", type);

            GCMService.cancelAll(mContext);

            buyIntent = new Intent(mContext, BookOrderCompleteAct.class);
            buyIntent.putExtra( "FLAG", 5);
        } else if (type.equals(ORDER_TYPE_EXPIRED)) {
            // Resets the "stack" value to "0" before clearing order state; the delivery-completed
            // and accepted branches below do the same.
            SPManager.saveString(mContext, "stack", "0");

            GCMService.cancelAll(mContext);

            OrderStatusUtils.saveOrderStatusNoOrder(mContext);

            buyIntent = new Intent(mContext, BookOrderCompleteAct.class);
            buyIntent.putExtra( "FLAG", 6);
        } else if (type.equals(ORDER_DELIVERY_COMPLETED)) {
            SPManager.saveString(mContext, "stack", "0");

            GCMService.cancelAll(mContext);

            OrderStatusUtils.saveOrderStatusNoOrder(mContext);

            buyIntent = new Intent(mContext, DeliveryCompleteActivity.class);
            buyIntent.putExtra( "FLAG", 3);
        } else if (type.equals(ORDER_TYPE_ACCEPTED)) {
            SPManager.saveString(mContext, "stack", "0");

            GCMService.cancelAll(mContext);

            OrderStatusUtils.saveOrderStatusNoOrder(mContext);

            buyIntent = new Intent(mContext, DeliveryCompleteActivity.class);
            buyIntent.putExtra( "FLAG", 3);
        } else if (type.equals(DEALS)) {
            if (TextUtils.isEmpty(image)) {
                Intent notificationIntent = new Intent(mContext, MainAct.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // CLEAR_TASK without NEW_TASK here; the PendingIntent launch supplies the task.
                contentIntent = PendingIntent.getActivity(mContext, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                mNotificationManager.notify(id, new NotificationCompat.Builder(mContext)
                                .setContentTitle(title)
                                .setAutoCancel(true)
                                .setSmallIcon(getNotificationIcon())
                                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                                .setContentIntent(contentIntent)
                                .setVibrate(new long[]{1000})
                                .setContentText(text)
                                .setLights(Color.CYAN, 3000, 3000)
                                .setSound(sound)
                                .build()
                );
            } else {
                // The image is fetched asynchronously, so notify is called later from one of the
                // Target callbacks, not before this method returns.
                Picasso.with(mContext).load(image).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        Intent notificationIntent = new Intent(mContext, MainAct.class);
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                                .setContentTitle(title)
                                .setAutoCancel(true)
                                .setSmallIcon(getNotificationIcon())
                                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                                .setContentIntent(contentIntent)
                                .setVibrate(new long[]{1000})
                                .setLights(Color.CYAN, 3000, 3000)
                                .setSound(sound);

                        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmap);
                        s.setSummaryText(text);
                        mBuilder.setStyle(s);
                        mNotificationManager.notify(id, mBuilder.build());
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        Intent notificationIntent = new Intent(mContext, MainAct.class);
                        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                                .setContentTitle(title)
                                .setAutoCancel(true)
                                .setSmallIcon(getNotificationIcon())
                                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                                .setContentIntent(contentIntent)
                                .setVibrate(new long[]{1000})
                                .setContentText(text)
                                .setLights(Color.CYAN, 3000, 3000)
                                .setSound(sound);
                        mNotificationManager.notify(id, mBuilder.build());
                    }

                    // Nothing is shown while loading; the notification waits for one of the two
                    // callbacks above.
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
            }
            // Skips the shared builder below because the DEALS branch has already posted, or will
            // post, its own notification.
            return;
        } else {
            // Unrecognised types post nothing.
            return;
        }

        // Added to whichever intent the branch chose; resto and vendor reach the target screen
        // only through this notification path.
        buyIntent.putExtra( NOTIF_ID, id );
        buyIntent.putExtra( NOTIF_ORDER_ID, orderId);
        buyIntent.putExtra( NOTIF_TITLE, title );
        buyIntent.putExtra( NOTIF_TYPE, type );
        buyIntent.putExtra( NOTIF_RESTO_ID, resto);
        buyIntent.putExtra( NOTIF_VENDOR, vendor);

        // NEW_TASK starts a task for the screen when needed; SINGLE_TOP reuses the screen if it is
        // already on top instead of stacking a copy.
        buyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        buyIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        contentIntent = PendingIntent.getActivity(mContext, requestCode, buyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Posted under the same id every time, so e.g. an "order_picking_up" push followed by
        // "order_in_delivery" leaves a single notification showing the latest text.
        mNotificationManager.notify(id, new NotificationCompat.Builder(mContext)
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setSmallIcon(getNotificationIcon())
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setContentText(text)
                        .setContentIntent(contentIntent)
                        .setVibrate(new long[]{1000})
                        .setLights(Color.CYAN, 3000, 3000)
                        .setSound(sound)
                        .build()
        );
    }

    /**
     * Clears the current order, then opens BookOrderCompleteAct with FLAG 2 and the decline
     * reason, replacing the current task.
     */
    private void navigateToDeclined(int id, String orderId, String type, String reason) {
        OrderStatusUtils.saveOrderStatusNoOrder(mContext);

        GCMService.cancelAll(mContext);

        Intent notifIntent = new Intent(mContext, BookOrderCompleteAct.class);
        notifIntent.putExtra( "FLAG", 2);
        notifIntent.putExtra( "com.jalraro.foodgasm.activity.BookOrderCompleteAct.EXTRA_DECLINE_REASON", reason );
        notifIntent.putExtra( NOTIF_ID, id );
        notifIntent.putExtra( NOTIF_ORDER_ID, orderId);
        notifIntent.putExtra( NOTIF_TYPE, type );
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(notifIntent);
    }

    /**
     * Same flow as navigateToDeclined but with FLAG 7 and no reason extra.
     */
    private void navigateToCancelled(int id, String orderId, String type) {
        GCMService.cancelAll(mContext);

        OrderStatusUtils.saveOrderStatusNoOrder(mContext);

        Intent notifIntent = new Intent(mContext, BookOrderCompleteAct.class);
        notifIntent.putExtra( "FLAG", 7);
        notifIntent.putExtra( NOTIF_ID, id );
        notifIntent.putExtra( NOTIF_ORDER_ID, orderId);
        notifIntent.putExtra( NOTIF_TYPE, type );
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(notifIntent);
    }

    /**
     * Opens the booking-complete screen with FLAG 3 and the booking code, time and day.
     */
    private void navigateToCompleted(int id, String orderId, String type) {
        GCMService.cancelAll(mContext);

        OrderStatusUtils.saveOrderStatusNoOrder(mContext);

        Intent notifIntent = new Intent(mContext, BookOrderCompleteAct.class);
        notifIntent.putExtra( "FLAG", 3);
        notifIntent.putExtra( NOTIF_ID, id );
        notifIntent.putExtra( NOTIF_ORDER_ID, orderId);
        notifIntent.putExtra( NOTIF_TYPE, type );
        // The code comes from OrderStatusUtils here, while time and day are still read from Hawk.
        notifIntent.putExtra( "bookingCode", OrderStatusUtils.getOrderCode(mContext) );
        notifIntent.putExtra( "bookingTime", (String) Hawk.get("orderTime") );
        notifIntent.putExtra( "bookingDay", (String) Hawk.get("orderDay") );
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(notifIntent);
    }

    private void navigateToDelivery(String orderId) {
        /* saved order status to on delivery */
        OrderStatusUtils.saveorderStatusDelivery(mContext);

        // The status is saved even when orderId is null, but the delivery screen is started only
        // with a real id.
        if (orderId != null) {
            DeliveryActivity.Companion.start(mContext, orderId);
        }
    }

    private void navigateToFailed(String orderId) {
        /* saved order status to no driver */
        OrderStatusUtils.saveOrderStatusNoDriver(mContext);

        if (orderId != null) {
            NoDriverActivity.Companion.start(mContext, orderId);
        }
    }

    /**
     * Saves orderId as the reorder status, then opens ReorderAct with the notification id and
     * order id.
     */
    private void navigateToReorder(int id, String orderId) {
        /* saved order status to on reorder */
        OrderStatusUtils.saveOrderStatusReorder(mContext, orderId);

        Intent notifIntent1 = new Intent(mContext, ReorderAct.class);
        notifIntent1.putExtra( NOTIF_ID, id );
        notifIntent1.putExtra( NOTIF_ORDER_ID, orderId);
        // No SINGLE_TOP here, unlike the other navigators; CLEAR_TASK with NEW_TASK still leaves
        // ReorderAct alone in its task.
        notifIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notifIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(notifIntent1);
    }

    /**
     * Opens BookOrderCompleteAct with FLAG 6, the value the notification path also uses for
     * expired orders.
     */
    private void navigateToExpired(int id, String orderId, String type) {
        GCMService.cancelAll(mContext);

        OrderStatusUtils.saveOrderStatusNoOrder(mContext);

        Intent notifIntent = new Intent(mContext, BookOrderCompleteAct.class);
        notifIntent.putExtra( "FLAG", 6);
        notifIntent.putExtra( NOTIF_ID, id );
        notifIntent.putExtra( NOTIF_ORDER_ID, orderId);
        notifIntent.putExtra( NOTIF_TYPE, type );
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(notifIntent);
    }

    /**
     * Used for both accepted and delivery-completed pushes; the type extra lets
     * DeliveryCompleteActivity tell them apart.
     */
    private void navigateToAccepted(int id, String orderId, String type) {
        OrderStatusUtils.saveOrderStatusNoOrder(mContext);

        GCMService.cancelAll(mContext);

        Intent notifIntent = new Intent(mContext, DeliveryCompleteActivity.class);
        notifIntent.putExtra( "FLAG", 3);
        notifIntent.putExtra( NOTIF_ID, id );
        notifIntent.putExtra( NOTIF_ORDER_ID, orderId);
        notifIntent.putExtra( NOTIF_TYPE, type );
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(notifIntent);
    }

    /**
     * API 21 (Lollipop) and later use ic_notification_user, so a device on API 19 gets ic_launcher
     * and one on API 23 gets ic_notification_user.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.ic_notification_user : R.mipmap.ic_launcher;
    }

    /**
     * Sends an app-wide broadcast with action "unique_name" carrying message and type; only
     * receivers registered for that action see it, and onReceive always passes "0" as the message.
     */
    static void updateMyActivity(Context context, String message, String type) {
        Intent intent = new Intent("unique_name");
        intent.putExtra("message",message);
        intent.putExtra("type",type);
        // Activity-launch flags on a broadcast intent do not change which receivers get it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        //send broadcast
        context.sendBroadcast(intent);
    }
}

/*
 * Builds share intents for each target app. It tries an ACTION_SEND or mailto intent tied to that
 * app first, then a second intent when the first has no handler. Every start goes through the
 * stored activity.
 */
package com.valratra.cnbctv18.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valratra.cnbctv18.share_enum.ShareType;

/**
 * Shares an article link to the chosen target. The app of the target gets the text directly; when
 * it is not installed a web share page or the system chooser opens instead.
 */
public class ArticleShare {

    private Activity activity;

    public ArticleShare(Activity activity) {
        this.activity = activity;
    }

    /**
     * url is the article link and title its headline. imageUrl is not sent: the targets take the
     * picture from the link. Failures to start anything are thrown to the caller.
     */
    public void shareUrl(ShareType type, String url, String title, String imageUrl, Context ctx) {
        // Joins the headline and link with a space; the Twitter, WhatsApp and default paths send
        // it, while Facebook and email send only the link.
        String text = title + " " + url;
        switch (type) {
            case FACEBOOK_SHARE:
                // Uri.encode also escapes slashes and colons, so the whole link survives as one
                // query value of the sharer page.
                start(send("com.facebook.katana", url), view("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(url)));
                break;
            case TWITTER_SHARE:
                // The web tweet page gets the headline and link as separate encoded parameters
                // instead of the joined text.
                start(send("com.twitter.android", text), view("https://twitter.com/intent/tweet?text=" + Uri.encode(title) + "&url=" + Uri.encode(url)));
                break;
            case WHATSAPP:
                // Without WhatsApp, the same text goes to a chooser over every app that accepts
                // plain text.
                start(send("com.whatsapp", text), Intent.createChooser(send(null, text), "Share"));
                break;
            case EMAIL_SHARE:
                // ACTION_SENDTO with a bare mailto URI resolves only to email apps; the fallback
                // asks the chooser for apps that accept message/rfc822.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                mail.putExtra(Intent.EXTRA_SUBJECT, title);
                mail.putExtra(Intent.EXTRA_TEXT, url);
                Intent message = send(null, url).setType("message/rfc822").putExtra(Intent.EXTRA_SUBJECT, title);
                start(mail, Intent.createChooser(message, "Share"));
                break;
            default:
                // Any other ShareType skips straight to the chooser with no app-specific attempt.
                activity.startActivity(Intent.createChooser(send(null, text), "Share"));
                break;
        }
    }

    private Intent send(String packageName, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The package filter is left off when packageName is null, so any app that accepts plain
        // text can receive it.
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        return intent;
    }

    private Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    private void start(Intent intent, Intent fallback) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only the first start is guarded; if the fallback also has no handler, its
            // ActivityNotFoundException reaches the caller of shareUrl.
            activity.startActivity(fallback);
        }
    }
}

package com.mibetor.beautybag;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The start, not a test: does the host's part of running the app under Robolectric. It puts the
 * users of a JSON data file (-Ddata, default data/users.json) into the Firestore stand-in, signs in
 * on the Auth stand-in as -Duid (default mia), starts BeautyBag, chooses the Spinner entry -Dshow
 * (default All), taps row -Dtap if given, and prints the texts that the screen then shows, on a
 * phone tall enough for the bag of the default data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartBeautyBag {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception{
        JSONObject users = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("data", "data/users.json")))));
        for (Iterator<String> uids = users.keys(); uids.hasNext();){
            String uid = uids.next();
            FirebaseFirestore.getInstance().document("Users/" + uid).set((Map<String, Object>) plain(users.getJSONObject(uid)));
        }
        FirebaseAuth.getInstance().signIn(System.getProperty("uid", "mia"));

        BeautyBag bag = BeautyBagTest.start(System.getProperty("show", "All"));
        View screen = bag.getWindow().getDecorView();
        if (System.getProperty("tap") != null){
            BeautyBagTest.row(bag, Integer.parseInt(System.getProperty("tap"))).performClick();
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(bag).getNextStartedActivity();
            Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (next != null){
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get().getWindow().getDecorView();
            } else if (dialog != null){
                screen = dialog.getWindow().getDecorView();
            }
        }
        List<String> texts = new ArrayList<>();
        texts(screen, texts);
        System.out.println(String.join("\n", texts));
    }

    /** The texts shown under view, a list's row on one line. */
    private static void texts(View view, List<String> texts){
        if (view instanceof RecyclerView){
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++){
                List<String> row = new ArrayList<>();
                texts(((ViewGroup) view).getChildAt(i), row);
                texts.add("  " + String.join(" | ", row));
            }
        } else if (view instanceof ViewGroup){
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++){
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0){
            texts.add(((TextView) view).getText().toString());
        }
    }

    /** A JSON value as the plain maps, lists and strings that Firestore hands back. */
    private static Object plain(Object json) throws Exception{
        if (json instanceof JSONObject){
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext();){
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray){
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++){
                list.add(plain(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json;
    }
}

/*
 * Collects a dorm repair request from three cascading category spinners, an urgency value, a
 * location, a description and up to three photos, then submits it. Category and urgency lists come
 * back through onListResult, keyed by the int code passed to each HierarchyTask, and each spinner
 * selection starts the query for the level below it. Photos are kept as file paths in the static
 * BitmapLoader.pendingPhotoPaths. onActivityResult fills that list from camera or gallery results,
 * and submit reads it again to scale, JPEG-encode and join the photos as Base64. onCreate clears
 * that static state, so a new screen starts with no photos from an earlier request.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.adapter.PhotoGridAdapter;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.BitmapLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click, item-click, selection and task-result listener, so the buttons, spinners,
 * grid and tasks set up below report back to this single instance.
 */
public class DormRepairRequestActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, ResultListener {

    String employeeNo;
    HashMap pendingParams;
    String photoData;
    Spinner categorySpinner;
    Spinner subCategorySpinner;
    Spinner childCategorySpinner;
    EditText locationEdit;
    EditText degreeEdit;
    PopupWindow photoMenuPopup;
    PopupWindow ugcAlertPopup;
    GridView photoGrid;
    EditText descriptionEdit;
    ImageView backButton;
    ImageView submitButton;
    LinearLayout helpLayout;
    Button takePhotoMenuButton;
    Button pickFileMenuButton;
    /**
     * Path of the last photo picked or about to be captured. The camera branch of onClick sets it
     * before launching, so that case 199 can find the file the camera wrote.
     */
    String currentImagePath;
    Button takePhotoButton;
    /**
     * Number of pending photos as of the last onRestart. The take-photo button compares it with 3
     * to refuse a fourth photo.
     */
    int photoCount;
    /**
     * SpinnerItem name of the entry most recently sent to a HierarchyTask query.
     */
    String selectedId;
    int pageSize;
    /**
     * Filled at submit from the first hurryInfo entry's name; while it is empty, submission is
     * refused.
     */
    String urgencyId;
    String categoryId;
    String description;
    String location;
    boolean needRefresh;
    Handler uiHandler;
    PhotoGridAdapter photoAdapter;
    com.zentaria.adapter.SpinnerAdapter categoryAdapter;
    public ArrayList firstCategories;
    public ArrayList subCategories;
    public ArrayList childCategories;
    /**
     * Urgency entries for the current category. Changing the second or third spinner resets this
     * list to empty, so submit finds no urgency until the new query answers.
     */
    public ArrayList hurryInfo;
    com.zentaria.task.HierarchyTask queryTask;
    com.zentaria.task.SysRepairFormTask submitTask;


    /**
     * Every text field starts as an empty string rather than null, so the string checks at submit
     * always have a value to work on.
     */
    public DormRepairRequestActivity()
    {
        photoData = "";
        currentImagePath = "";
        photoCount = 0;
        pageSize = 30;
        urgencyId = "";
        categoryId = "";
        description = "";
        location = "";
        needRefresh = true;
        uiHandler = new RequestHandler(this);
    }

    // transform to the base64 value
    private static String encodePhotosToBase64()
    {
        // Scales each pending photo, compresses it to JPEG at quality 100 and appends its Base64
        // text plus a comma. Two photos give "A,B," with a trailing comma, and no photos give an
        // empty string, which submit then replaces with ",". A photo whose loading throws
        // IOException is left out of the result.
        String photoData = "";
        for (int i = 0; i < BitmapLoader.pendingPhotoPaths.size(); i++)
            try {
                ByteArrayOutputStream stream;
                Bitmap bitmap = BitmapLoader.loadScaledBitmap((String)BitmapLoader.pendingPhotoPaths.get(i));
                stream = new ByteArrayOutputStream();
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, stream);
                photoData = (new StringBuilder(String.valueOf(photoData)))
                        .append(Base64.encodeToString(stream.toByteArray(), 2)).append(",").toString();
            } catch (IOException e) {
                e.printStackTrace();
            }

        return photoData;
    }

    // runs ImageLoadRunnable on a new thread
    public final void startBackgroundLoad()
    {
        // Each call starts a fresh thread. Both onCreate and onRestart call this, so every return
        // to the screen starts another load.
        new Thread(new ImageLoadRunnable(this)).start();
    }

    /**
     * Dispatches on t, using the same codes the HierarchyTask calls in this class pass in. 202,
     * 203 and 204 fill the first, second and third spinners, 210 stores urgency data, 214 shows a
     * popup list, and 1 reports a successful submit. Any other code is shown as a failed submit.
     */
    @Override
    public final void onListResult(ArrayList results, int t)
    {
        if (t == 202) {
            firstCategories = results;
            // Each result builds a new SpinnerAdapter, so the spinner shows only the latest list.
            // When the spinner selects its first entry, onItemSelected runs and starts the query
            // for the next level down.
            categoryAdapter = new com.zentaria.adapter.SpinnerAdapter(this, firstCategories);
            categorySpinner.setAdapter(categoryAdapter);
            return;
        }
        if (t == 203) {
            subCategories = results;
            categoryAdapter = new com.zentaria.adapter.SpinnerAdapter(this, subCategories);
            subCategorySpinner.setAdapter(categoryAdapter);
            return;
        }
        if (t == 204) {
            // When there are no third-level items, the child spinner gets an empty adapter and
            // urgency is looked up for the second-level selection instead, so a two-level category
            // still gets a degree.
            if (results.size() != 0) {
                childCategories = results;
                categoryAdapter = new com.zentaria.adapter.SpinnerAdapter(this, childCategories);
                childCategorySpinner.setAdapter(categoryAdapter);
            } else {
                categoryAdapter = new com.zentaria.adapter.SpinnerAdapter(this, results);
                childCategorySpinner.setAdapter(categoryAdapter);
                // The getName() value is the id that the queries are given.
                selectedId = ((com.zentaria.model.SpinnerItem)subCategorySpinner.getSelectedItem()).getName();
                queryTask = new com.zentaria.task.HierarchyTask(this, "Sys_Get_HurryInfoById", employeeNo, selectedId, 210, true);
                queryTask.execute(new Void[0]);
            }
            return;
        }
        // Only the first urgency entry is used. Its code is shown in degreeEdit, and at submit its
        // name becomes urgencyId.
        if (t == 210) {
            hurryInfo = results;
            if (results.size() == 0)
                return;
            com.zentaria.model.SpinnerItem cti = (com.zentaria.model.SpinnerItem)results.get(0);
            degreeEdit.setText(cti.getCode());
            return;
        }
        // Each result's toString() is joined with ";\r\n", so two items a and b give
        // "a;\r\nb;\r\n". The text is shown in a scrollable popup, and an empty list shows
        // nothing.
        if (t == 214) {
            StringBuilder sb = new StringBuilder();
            if (results.size() != 0) {
                for (int i = 0; i < results.size(); i++) {
                    String item = results.get(i).toString();
                    sb.append((new StringBuilder(String.valueOf(item))).append(";\r\n").toString());
                }

                String hurryInfo = sb.toString();
                LinearLayout pall = helpLayout;
                View popcontent = getLayoutInflater().inflate(R.layout.dormrepair_request_ugcalert, null);
                // The popup has a fixed size of 450 by 600. Setting a background, outside touch
                // and focus lets a tap outside it close the popup, as well as its close text does.
                ugcAlertPopup = new PopupWindow(popcontent, 450, 600);
                ugcAlertPopup.setBackgroundDrawable(new ColorDrawable());
                ugcAlertPopup.setOutsideTouchable(true);
                ugcAlertPopup.setFocusable(true);
                TextView rt = (TextView)popcontent.findViewById(R.id.dormrepair_request_ugcalertText);
                rt.setMovementMethod(ScrollingMovementMethod.getInstance());
                rt.setText(hurryInfo);
                TextView btn_close = (TextView)popcontent.findViewById(R.id.dormrepair_request_ugcalertbtn);
                // The close text is routed to onClick, which dismisses ugcAlertPopup.
                btn_close.setOnClickListener(this);
                ugcAlertPopup.showAtLocation(pall, 17, 0, 0);
            }
        } else if (t == 1) {
            // On success, results.get(1) becomes the dialog title, so a success result must hold
            // at least two entries.
            View contentView = LayoutInflater.from(this).inflate(R.layout.dormrepair_submitsuccess, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog alertdialog = builder.create();
            ((TextView)contentView.findViewById(R.id.dormrepair_submit_title)).setText(results.get(1).toString());
            FrameLayout lookHistory = (FrameLayout)contentView.findViewById(R.id.dormrepair_submit_lookhistory);
            FrameLayout gobackmain = (FrameLayout)contentView.findViewById(R.id.dormrepair_submit_continue);
            alertdialog.setView(contentView);
            // The dialog cannot be cancelled, so the user has to leave through one of its two
            // buttons.
            alertdialog.setCancelable(false);
            alertdialog.show();
            lookHistory.setOnClickListener(new HistoryNavigateClickListener(this, alertdialog));
            gobackmain.setOnClickListener(new RequestClearClickListener(this, alertdialog));
            // Re-enables submit, which onClick disabled before starting the task. The failure
            // branch below does the same.
            submitButton.setClickable(true);
        } else {
            // Any unmatched code ends up here as the commit-failure dialog, and its only way out
            // is the button wired below.
            View contentView = LayoutInflater.from(this).inflate(R.layout.dorm_notifi_tip, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog alertdialog = builder.create();
            LinearLayout btn_known = (LinearLayout)contentView.findViewById(R.id.notify_known);
            TextView txt_dorm = (TextView)contentView.findViewById(R.id.txt_dorm_info);
            txt_dorm.setText(getString(R.string.dormrepair_commit_fail));
            alertdialog.setView(contentView);
            alertdialog.setCancelable(false);
            alertdialog.show();

            btn_known.setOnClickListener(new RequestCancelClickListener(this, alertdialog));
            submitButton.setClickable(true);
        }
    }

    /**
     * Boolean results from tasks are ignored on this screen.
     */
    @Override
    public final void onBooleanResult(boolean flag, int i)
    {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request 199 is the camera capture started in onClick and 200 is the gallery pick. Both
        // stop at three pending photos, and both add a path only when BitmapLoader can decode it;
        // otherwise a toast reports an invalid image.
        switch (requestCode) {
        default:
            break;

        case 199:
            if (BitmapLoader.pendingPhotoPaths.size() >= 3)
                break;
            try {
                // For a camera result the image is read from currentImagePath, the file the camera
                // was told to write to.
                if (BitmapLoader.loadScaledBitmap(currentImagePath) == null || BitmapLoader.loadScaledBitmap(currentImagePath).equals(null)) {
                    Toast.makeText(this, getString(R.string.dormrepair_invalid_image), Toast.LENGTH_SHORT).show();
                } else {
                    BitmapLoader.pendingPhotoPaths.add(currentImagePath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            break;

        case 200:
            if(BitmapLoader.pendingPhotoPaths.size() >= 3||data==null||data.equals(""))
                return;
            Uri selectedImageUri = data.getData();
            // The picked content URI is resolved to a file path through its "_data" column,
            // because BitmapLoader.loadScaledBitmap takes a path.
            Cursor cursor = managedQuery(selectedImageUri, new String[] { "_data" }, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            String selectedImagePath = cursor.getString(column_index);
            // A null or empty path leaves currentImagePath and the photo list unchanged.
            if (selectedImagePath != null && selectedImagePath.length() > 0) {
                currentImagePath = selectedImagePath;
                try {
                    if (BitmapLoader.loadScaledBitmap(currentImagePath) == null || BitmapLoader.loadScaledBitmap(currentImagePath).equals(null)) {
                        Toast.makeText(this, getString(R.string.dormrepair_invalid_image), Toast.LENGTH_SHORT).show();
                    } else {
                        BitmapLoader.pendingPhotoPaths.add(currentImagePath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Clicks from this screen and from both popups arrive here and are told apart by view id.
        switch (v.getId()) {
        default:
            break;

        case R.id.dormrepair_request_backbtn:
            finish();
            break;

        case R.id.dormrepair_request_helpbtn:
        	new com.zentaria.task.HurryListTask(this,employeeNo).execute(new Void[0]);
            break;

        case R.id.dormrepair_request_ugcalertbtn:
            ugcAlertPopup.dismiss();
            break;

        case R.id.dormrepair_request_takephotobtn:
            // photoCount comes from onRestart, which runs on return from the camera or gallery.
            // Once it reaches 3, a toast is shown in place of the photo menu.
            if (photoCount == 3)
                Toast.makeText(this, "您上传照片已经达到上限", Toast.LENGTH_SHORT).show();
            else
                showCamraWindow(v);
            break;

        case R.id.dormrepair_request_submit:
            photoData = encodePhotosToBase64();
            // Urgency is taken from the first hurryInfo entry's name. With no entry it stays
            // empty, and the toast below stops the submit.
            if (hurryInfo.size() != 0) {
            	com.zentaria.model.SpinnerItem ci = (com.zentaria.model.SpinnerItem)hurryInfo.get(0);
                if (ci != null)
                    urgencyId = ci.getName();
                else
                    urgencyId = "";
            } else {
                urgencyId = "";
            }
            if (urgencyId.equals("") || urgencyId == null) {
                Toast.makeText(this, "维修紧急度不能为空，请选择", Toast.LENGTH_SHORT).show();
                return;
            }
            // The deepest selected category wins: the third level first, then the second, then the
            // first, and an empty id if none is selected.
            com.zentaria.model.SpinnerItem item = (com.zentaria.model.SpinnerItem)childCategorySpinner.getSelectedItem();
            //if category is empty , we will take subcategory by default
            if (item == null) {
                item = (com.zentaria.model.SpinnerItem)subCategorySpinner.getSelectedItem();
                if (item == null)
                {
                	item = (com.zentaria.model.SpinnerItem)categorySpinner.getSelectedItem();
                	if(item == null)
                		categoryId = "";
                	else
                		categoryId = item.getName();
                }
                else
                {
                	categoryId = item.getName();
                }
            } else {
                categoryId = item.getName();
            }
            // Location is required, but the description may be left empty.
            location = locationEdit.getText().toString();
            if (location.equals("") || location == null) {
                Toast.makeText(this, "报修位置不能为空，请填写", Toast.LENGTH_SHORT).show();
                return;
            }
            description = descriptionEdit.getText().toString();
            // With no photos, a single comma is sent in place of the empty string.
            if (photoData.equals(""))
                photoData = ",";

            // Submit stays disabled until onListResult handles the outcome, so a second tap cannot
            // start a second task.
            submitButton.setClickable(false);
            submitTask = new com.zentaria.task.SysRepairFormTask(this, employeeNo, categoryId, description, photoData, urgencyId, location);
            submitTask.execute(new Void[0]);
            break;

        case R.id.selectphoto_takephoto:
            // Capture needs mounted external storage. The photo is saved in a zentariaImage folder
            // there, named by the current time in milliseconds with a .JPEG suffix.
            if (Environment.getExternalStorageState().equals("mounted")) {
                File fileDir = new File((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/zentariaImage/").toString());
                if (!fileDir.exists())
                    fileDir.mkdirs();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                File file = new File(fileDir, (new StringBuilder(String.valueOf(System.currentTimeMillis()))).append(".JPEG").toString());
                // The path is stored before launch so that case 199 can load the file the camera
                // writes to this output URI.
                currentImagePath = file.getPath();
                intent.putExtra("output", Uri.fromFile(file));
                intent.putExtra("android.intent.extra.videoQuality", 0);
                startActivityForResult(intent, 199);
            } else {
                Toast.makeText(this, "没有储存卡", Toast.LENGTH_SHORT).show();
            }
            // The menu closes whether or not the camera was started.
            photoMenuPopup.dismiss();
            break;

        case R.id.selectphoto_fromfile:
            // Picks an image from external media. The result comes back as request 200 with the
            // content URI in its data.
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 200);
            photoMenuPopup.dismiss();
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dormrepair_request);
        // The employee number comes from saved preferences when auto-login is on, and otherwise
        // from the static login value.
        if (AppPrefs.isAutoLogin(this)) {
            employeeNo = AppPrefs.getUserIdLogin(this);
        } else {
            employeeNo = AppPrefs.loginEmpNo;
        }
        photoAdapter = new PhotoGridAdapter(this);

        //reset the bitmap sample size, clear bitmap lists
        BitmapLoader.loadedCount = 0;
        BitmapLoader.pendingPhotoPaths.clear();
        BitmapLoader.cachedBitmaps.clear();

        startBackgroundLoad();

        photoGrid = (GridView)findViewById(R.id.grd_request_photo);
        // A transparent selector hides the grid's default press highlight.
        photoGrid.setSelector(new ColorDrawable(0));
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(this);

        pendingParams = new HashMap();

        // The lists start empty, not null, so submit can check hurryInfo before any urgency query
        // has answered.
        hurryInfo = new ArrayList();
        firstCategories = new ArrayList();
        subCategories = new ArrayList();
        childCategories = new ArrayList();

        degreeEdit = (EditText)findViewById(R.id.dormrepair_request_ugcDegree);
        locationEdit = (EditText)findViewById(R.id.dormrepair_request_location);
        categorySpinner = (Spinner)findViewById(R.id.dormrepair_request_category);
        categorySpinner.setOnItemSelectedListener(this);

        // Only the first level is queried here. Its 202 result fills categorySpinner, and the
        // cascade continues from that spinner's selection.
        queryTask = new com.zentaria.task.HierarchyTask(this, "Sys_Get_FirstType", employeeNo, null, 202, false);
        queryTask.execute(new Void[0]);

        subCategorySpinner = (Spinner)findViewById(R.id.dormrepair_request_subcategory);
        subCategorySpinner.setOnItemSelectedListener(this);

        childCategorySpinner = (Spinner)findViewById(R.id.dormrepair_request_subChildCategory);
        childCategorySpinner.setOnItemSelectedListener(this);

        descriptionEdit = (EditText)findViewById(R.id.dormrepair_request_desctxt);
        descriptionEdit.addTextChangedListener(new RequestTextWatcher(this));

        takePhotoButton = (Button)findViewById(R.id.dormrepair_request_takephotobtn);
        takePhotoButton.setOnClickListener(this);

        submitButton = (ImageView)findViewById(R.id.dormrepair_request_submit);
        submitButton.setOnClickListener(this);

        backButton = (ImageView)findViewById(R.id.dormrepair_request_backbtn);
        backButton.setOnClickListener(this);

        helpLayout = (LinearLayout)findViewById(R.id.dormrepair_request_helpbtn);
        helpLayout.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3)
    {
        // The tapped grid position is passed to PhotoActivity as the "ID" extra.
        Intent intent = new Intent(this, PhotoActivity .class);
        intent.putExtra("ID", arg2);
        startActivity(intent);
    }

    @Override
    public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3)
    {
        // A selection at one level queries the next one. The first level sends its id with code
        // 203, the second with 204, and the third asks for urgency with 210. Changing the second
        // or third level clears the degree field and hurryInfo first, so an old urgency is not
        // kept.
        switch (arg0.getId()) {
        default:
            break;

        case R.id.dormrepair_request_category:
            // arg2 indexes the list the spinner's adapter was built from, which is why each list
            // field is replaced together with its adapter in onListResult.
            selectedId = ((com.zentaria.model.SpinnerItem)firstCategories.get(arg2)).getName();
            queryTask = new com.zentaria.task.HierarchyTask(this, "Sys_Get_ChildLevel", employeeNo, selectedId, 203, true);
            queryTask.execute(new Void[0]);
            break;

        case R.id.dormrepair_request_subcategory:
            degreeEdit.setText("");
            hurryInfo = new ArrayList();
            selectedId = ((com.zentaria.model.SpinnerItem)subCategories.get(arg2)).getName();
            queryTask = new com.zentaria.task.HierarchyTask(this, "Sys_Get_ChildLevel", employeeNo, selectedId, 204, true);
            queryTask.execute(new Void[0]);
            break;

        case R.id.dormrepair_request_subChildCategory:
            degreeEdit.setText("");
            hurryInfo = new ArrayList();
            selectedId = ((com.zentaria.model.SpinnerItem)childCategories.get(arg2)).getName();
            queryTask = new com.zentaria.task.HierarchyTask(this, "Sys_Get_HurryInfoById", employeeNo, selectedId, 210, true);
            queryTask.execute(new Void[0]);
            break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Runs on return from the camera, the gallery or PhotoActivity. It starts a new load and
        // recounts photoCount from the pending paths.
        needRefresh = true;
        startBackgroundLoad();
        photoCount = BitmapLoader.pendingPhotoPaths.size();
    }

    public void showCamraWindow(View v)
    {
        View popcontent = getLayoutInflater().inflate(R.layout.selectphotowindow, null);
        // A size of -1 by -1 is match-parent, so the photo menu covers the whole window.
        photoMenuPopup = new PopupWindow(popcontent, -1, -1);
        takePhotoMenuButton = (Button)popcontent.findViewById(R.id.selectphoto_takephoto);
        takePhotoMenuButton.setOnClickListener(this);

        pickFileMenuButton = (Button)popcontent.findViewById(R.id.selectphoto_fromfile);
        pickFileMenuButton.setOnClickListener(this);

        ColorDrawable cd = new ColorDrawable(-1342177280);
        photoMenuPopup.setBackgroundDrawable(cd);
        photoMenuPopup.setOutsideTouchable(true);
        photoMenuPopup.setFocusable(true);
        photoMenuPopup.setAnimationStyle(R.style.myStyle);
        // Both menu buttons send their clicks to onClick, which closes this popup after handling
        // them.
        photoMenuPopup.showAtLocation(v, 81, 0, 0);
        // Clicks on the backdrop outside the buttons go to RequestDismissClickListener.
        popcontent.setOnClickListener(new RequestDismissClickListener(this));
    }
}

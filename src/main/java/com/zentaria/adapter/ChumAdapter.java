/*
 * Lists ChumRecord entries with a photo, bed number, name and phone. Each photo arrives as a
 * Base64 string: decodeBase64Bitmap turns it into a Bitmap and roundBitmap masks it to a rounded
 * shape. An empty string falls back to the user_icon drawable instead. The raw string is stored as
 * the photo view's tag, and the adapter, as click listener of every photo view, sends it to
 * DormChumBigPhoto as the BPSTRING extra.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.model.ChumRecord;
import com.zentaria.ess.DormChumBigPhoto;
import com.zentaria.ess.R;

import java.util.ArrayList;

public final class ChumAdapter extends BaseAdapter implements View.OnClickListener{

    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;
    private ChumHolder holder;
    private Bitmap defaultPhoto;
    private String photoKey;
    public ChumAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Paints an opaque mask of the oval over the full bounds plus a rounded rectangle with corner
     * radius roundPx. It then draws the source with SRC_IN, so only pixels inside the mask are
     * kept and the rest stay transparent. Any exception, including a null source, makes it return
     * null.
     */
    static Bitmap roundBitmap(Bitmap bitmapOri, float roundPx) {
        Bitmap output = null;
        try {
            int width = bitmapOri.getWidth();
            int height = bitmapOri.getHeight();
            output = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);

            Rect rect = new Rect(0, 0, width, height);
            RectF rectF = new RectF(rect);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);

            canvas.drawOval(rectF, paint);

            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // 前景的模式，SRC需要画你需要保留的图形，此例是圆形
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // The same rect is used as source and destination, so the photo is copied pixel for
            // pixel onto the mask without scaling.
            canvas.drawBitmap(bitmapOri, rect, rect, paint);

        } catch (Exception e) {
            return null;
        }
        return output;
    }

    /**
     * Returns null when the string is not valid Base64, because decode throws and the exception is
     * swallowed. It also returns null when the decoded bytes are not an image BitmapFactory can
     * read.
     */
    private static Bitmap decodeBase64Bitmap(String keyString){

        Bitmap ret = null;
        try{

            byte[] keyByte = Base64.decode(keyString, Base64.DEFAULT);

            ret = BitmapFactory.decodeByteArray(keyByte, 0, keyByte.length);

        }catch(Exception ex){
        }
        return ret;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        if (convertView != null){
            holder = (ChumHolder)convertView.getTag();
        }
        else{
            holder = new ChumHolder(this);
            convertView = inflater.inflate(R.layout.list_item_chum_detail, arg2, false);
            holder.photoView = (ImageView) convertView.findViewById(R.id.img_user_photo);
            holder.numView = (TextView) convertView.findViewById(R.id.txt_num);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_user_name);

            holder.phoneView = (TextView) convertView.findViewById(R.id.txt_phone_num);
            convertView.setTag(holder);
        }
        ChumRecord cr = (ChumRecord)items.get(arg0);
        photoKey = cr.getPhoto();
        // photoKey must be non-null here. An empty string selects the bundled user_icon with
        // radius 300; any other value is decoded and rounded with radius 400.
        if (!photoKey.equals(""))
        {
            holder.photo = decodeBase64Bitmap(photoKey);
            holder.photoView.setImageBitmap(roundBitmap(holder.photo, 400f));
        }
        else
        {
            // The default icon is decoded from resources again on every bind of a row without a
            // photo.
            defaultPhoto = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon);
            holder.photoView.setImageBitmap(roundBitmap(defaultPhoto, 300f));
        }
        holder.nameView.setText(cr.getName());
        holder.numView.setText(cr.getBedNo() + "床");
        holder.phoneView.setText(cr.getPhone());
        // The tag carries the Base64 string itself, which is empty for default-icon rows and is
        // read back unchanged by onClick.
        holder.photoView.setTag(photoKey);
        holder.photoView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Reads back the string set as the tag in getView, so a row without a photo sends an empty
        // BPSTRING.
        String bpstring = v.getTag().toString();
        Intent intent = new Intent(context,DormChumBigPhoto.class);
        intent.putExtra("BPSTRING", bpstring);
        context.startActivity(intent);
    }
}

/*
 * Stores strings, byte arrays, bitmaps and serialized objects as one file per key under the app
 * cache's "ACache" directory. It hands file lookup, registration, removal and clearing to
 * FileCache. putRawString and putSerializable prefix the payload with a timestamp through
 * TimestampToken. The read paths check TimestampToken.isExpired, strip the prefix when the value
 * is still valid, and delete the key when it is not. Managers are shared through a static map
 * keyed by directory and process id, and every getInstance call overwrites the static namespace.
 */
package com.zentaria.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class CacheManager {
   /**
    * Raw map from "<absolute ACache path>_<pid>" to its manager, shared by all callers in the
    * process.
    */
   private static Map instances = new HashMap();
   /**
    * Static and package-visible, so the last name passed to getInstance is the one every manager
    * sees.
    */
   static String namespace = "";
   private FileCache fileStore;


   /**
    * Creates the directory when it is missing and throws a RuntimeException if mkdirs fails, so a
    * constructed manager always has an existing directory.
    */
   private CacheManager(File cacheDir) {
      if(!cacheDir.exists() && !cacheDir.mkdirs()) {
         throw new RuntimeException("can\'t make dirs in " + cacheDir.getAbsolutePath());
      } else {
         this.fileStore = new FileCache(this, cacheDir, (byte)0);
      }
   }

   public static CacheManager getInstance(Context context, String name) {
      namespace = name;
      File cacheDir = new File(context.getCacheDir(), "ACache");
      CacheManager manager;
      // getAbsoluteFile() concatenates as its path string, so the lookup key equals the one stored
      // below, e.g. "<cache>/ACache_1234" for pid 1234.
      if((manager = (CacheManager)instances.get(cacheDir.getAbsoluteFile() + pidSuffix())) == null) {
         manager = new CacheManager(cacheDir);
         instances.put(cacheDir.getAbsolutePath() + pidSuffix(), manager);
      }

      return manager;
   }

   // Instances are kept per cache directory and process id.
   private static String pidSuffix() {
      return "_" + android.os.Process.myPid();
   }

   /**
    * Reads the whole file in 1024-char chunks and tests expiry only at end of file. It returns
    * null for a missing key, for an IOException, or for an expired value.
    */
   public final String getString(String key) {
      File file = this.fileStore.touchFile(key);
      if(!file.exists()) {
         return null;
      } else {
         BufferedReader reader = null;
         String content = "";

         try {
            reader = new BufferedReader(new FileReader(file));
            char[] buffer = new char[1024];

            while(true) {
               String line;
               int count;
               if((count = reader.read(buffer)) == -1) {
                  if(!TimestampToken.isExpired(content)) {
                     line = TimestampToken.stripTimestamp(content);
                     return line;
                  }
                  break;
               }

               content = content + new String(buffer, 0, count);
            }
         } catch (IOException e) {
            e.printStackTrace();
            return null;
         } finally {
            if(reader != null) {
               try {
                  reader.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

         }

         // Reached only after the loop breaks on an expired value, so the stale file is deleted
         // before returning null.
         this.remove(key);
         return null;
      }
   }

   public final Bitmap getBitmap(String key) {
      Bitmap bitmap = null;
      // A missing or expired key yields null, and an empty array also leaves the bitmap null.
      if(this.getBytes(key) != null) {
         byte[] data;
         if((data = this.getBytes(key)).length != 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
         }
      }

      return bitmap;
   }

   public final void putSerializable(String key, Serializable value) {
      ObjectOutputStream objectStream = null;

      try {
         ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
         objectStream = new ObjectOutputStream(byteStream);
         objectStream.writeObject(value);
         // Runs only if writeObject succeeded, so a serialization failure writes nothing.
         this.writeBytes(key, TimestampToken.prependTimestamp(byteStream.toByteArray()));
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if(objectStream != null) {
            try {
               objectStream.close();
            } catch (IOException e) {
               ;
            }
         }

      }

   }

   /**
    * getBytes has already stripped the timestamp. Any deserialization exception is printed and
    * turns into null.
    */
   public final Object getSerializable(String key) {
      byte[] data;
      if((data = this.getBytes(key)) != null) {
         ObjectInputStream objectStream = null;
         ByteArrayInputStream byteStream = null;

         Object result;
         try {
            byteStream = new ByteArrayInputStream(data);
            objectStream = new ObjectInputStream(byteStream);
            result = objectStream.readObject();
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         } finally {
            if(byteStream != null) {
               try {
                  byteStream.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

            if(objectStream != null) {
               try {
                  objectStream.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

         }

         return result;
      } else {
         return null;
      }
   }

   /**
    * Writes the value as given, without a timestamp prefix. The finally block registers the file
    * with FileCache even when the write failed.
    */
   public final void putString(String key, String value) {
      File file = this.fileStore.getFile(key);
      BufferedWriter writer = null;

      try {
         writer = new BufferedWriter(new FileWriter(file), 1024);
         writer.write(value);
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         if(writer != null) {
            try {
               writer.flush();
               writer.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         FileCache.put(this.fileStore, file);
      }
   }

   public final void clear() {
      FileCache.clear(this.fileStore);
   }

   public final boolean remove(String key) {
      return FileCache.remove(this.fileStore, key);
   }

   /**
    * Sizes the buffer from the file length and reads it in one call. An expired value is removed
    * and null is returned, while an exception returns null without removing anything.
    */
   private byte[] getBytes(String key) {
      RandomAccessFile file = null;
      byte[] data = null;

      try {
         File cacheFile = this.fileStore.touchFile(key);
         if(!cacheFile.exists()) {
            return data;
         }

         file = new RandomAccessFile(cacheFile, "r");
         byte[] content = new byte[(int)file.length()];
         file.read(content);
         if(!TimestampToken.isExpired(content)) {
            data = TimestampToken.stripTimestamp(content);
            return data;
         }
      } catch (Exception e) {
         e.printStackTrace();
         return data;
      } finally {
         if(file != null) {
            try {
               file.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

      }

      this.remove(key);
      return data;
   }

   /**
    * PNG is lossless, so the quality of 100 does not change the output. With a null bitmap,
    * stream.write(null) throws inside writeBytes, which leaves an empty file that is still
    * registered.
    */
   public final void putBitmap(String key, Bitmap bitmap) {
      byte[] data = null;
      if(bitmap != null) {
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
         data = stream.toByteArray();
      }

      this.writeBytes(key, data);
   }

   public final void putRawString(String key, String value) {
      // getBytes() uses the platform default charset.
      byte[] data = TimestampToken.prependTimestamp(value).getBytes();
      this.writeBytes(key, data);
   }

   /**
    * FileOutputStream truncates any earlier value. The file is passed to FileCache.put in finally
    * whether or not the write succeeded.
    */
   private void writeBytes(String key, byte[] data) {
      File file = this.fileStore.getFile(key);
      FileOutputStream stream = null;

      try {
         stream = new FileOutputStream(file);
         stream.write(data);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if(stream != null) {
            try {
               stream.flush();
               stream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         FileCache.put(this.fileStore, file);
      }
   }
}

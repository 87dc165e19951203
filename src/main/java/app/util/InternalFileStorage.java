/*
 * Reads, writes and deletes files in the app's private files directory, either at its top level or
 * in named subfolders. Write methods copy an InputStream in 10 KiB chunks and close both streams
 * afterwards, even after an error. Names are reduced to letters, digits, underscore, dash and dot
 * before writing. Most failures are only logged and show up as null or not at all, except in
 * saveFileToFolder, which throws FolderException. deleteDirectory is static and works on any File.
 */
package app.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.AppLog;
import net.jalvovia.FolderException;
import app.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class InternalFileStorage
   {

/*---------------------------------------------------------  Constants  ----*/

   public final Context context;

/*-----------------------------------------------------  Constructors  -----*/

   public InternalFileStorage(@NonNull final Context context)
      {
      this.context = context;
      }

/*-------------------------------------------------------  Methods  --------*/

   public static void deleteDirectory(@NonNull final File directory)
      {
      // Works recursively: the nested call empties and deletes each subfolder, and files are
      // deleted one by one with each result logged. A missing directory skips straight to the
      // final delete, which then does nothing.
      if (directory.exists())
         {
         for (final File file : directory.listFiles())
            {
            if (file.isDirectory())
               {
               deleteDirectory(file);
               }
            else
               {
               final boolean wasDeleted = file.delete();
               AppLog.logInfo(
                  InternalFileStorage.class.getName(),
                  "deleteDirectory",
                  "file " + file.getAbsolutePath() + " was deleted "
                  + wasDeleted,
                  null
               );
               }
            }
         }

      // The directory itself goes last because a directory can only be deleted once it is empty.
      // The result of this delete is not checked.
      directory.delete();
      }

   public void deleteFile(@NonNull final String fileName,
                          @NonNull final String folder)
      {
      // A missing folder or file means there is nothing to delete, and the call returns quietly.
      // The name is used as given, without the character replacement that the save methods apply.
      final File imageDirectory = new File(context.getFilesDir(), folder);

      if (imageDirectory.exists())
         {
         final File file = new File(imageDirectory, fileName);

         if (file.exists())
            {
            file.delete();
            }
         }
      }

   public boolean fileExists(@NonNull final String fileName)
      {
      // getFileStreamPath resolves the name in the top-level files directory, so files inside
      // subfolders are not found here.
      return (context.getFileStreamPath(fileName).exists());
      }

   @Nullable
   public FileInputStream openLanguagesFile()
      {
      // The existence check makes a missing file return null instead of a logged exception. The
      // caller owns the returned stream and must close it.
      if (new File(context.getFilesDir(), "languages.xml").exists())
         {
         try
            {
            return context.openFileInput("languages.xml");
            }
         catch (final FileNotFoundException exc)
            {
            AppLog.logError(
               InternalFileStorage.class.getName(),
               "getFromFile",
               "Problem with getting file(languages.xml"
               + ") from internal storage. You may forgot to ask if file "
               + "exists?",
               exc
            );
            }
         }

      return null;
      }

   @Nullable
   public FileInputStream openFileInFolder(@NonNull final String fileName,
                                           @NonNull final String folder)
      {
      final File imageDirectory = new File(context.getFilesDir(), folder);

      if (!imageDirectory.exists())
         {
         // As a side effect, opening creates the folder if it is missing, even when the file then
         // turns out not to exist.
         imageDirectory.mkdirs();
         }

      // The name is not sanitised here. A file saved through saveFileToFolder under a name with
      // replaced characters must therefore be opened with the replaced name.
      final File file = new File(imageDirectory, fileName);

      if (file.exists())
         {
         try
            {
            return new FileInputStream(file);
            }
         catch (final IOException exc)
            {
            AppLog.logError(
               InternalFileStorage.class.getName(),
               "getFromFileInOrder",
               "Problem with getting file(" + fileName
               + ") from internal storage.",
               exc
            );
            }
         }

      return null;
      }

   /**
    * In Dateinamen werden Sonder- und Leerzeichen nicht unterstützt. Diese
    * werden durch einen Unterstrich ersetzt.
    *
    * @param data     Inputstream
    * @param fileName Dateiname
    */
   public void saveToFile(@NonNull final InputStream data,
                          @NonNull final String fileName)
      {
      OutputStream out = null;

      try
         {
         // MODE_PRIVATE replaces any existing file of the same name.
         out =
            context.openFileOutput(
               fileName.replaceAll(
                  "[^a-zA-Z0-9_\\-\\.]",
                  "_"
               ),
               Context.MODE_PRIVATE
            );

         final byte[] buffer = new byte[10240];
         int i;
         // read returns -1 at the end of the stream. Only the i bytes actually read are written,
         // so the last partial buffer carries no stale bytes.
         while ((i = data.read(buffer)) != -1)
            {
            out.write(
               buffer,
               0,
               i
            );
            }
         }
      catch (final IOException exc)
         {
         // Failures are only logged, so the caller gets no signal, and a partly written file may
         // remain.
         AppLog.logError(
            InternalFileStorage.class.getName(),
            "saveToFile",
            "Problem with saving file(" + fileName + ") to internal storage.",
            exc
         );
         }
      finally
         {
         // Both streams are closed here, including the caller's input, so the caller must not
         // reuse data afterwards.
         IoUtils.closeQuietly(out);
         IoUtils.closeQuietly(data);
         }
      }

   @NonNull
   public File saveFileToFolder(@NonNull final String fileName,
                                @NonNull final String folder,
                                @NonNull final InputStream data)
      throws FolderException
      {
      // Throws FolderException when the folder cannot be created or when an IOException occurs
      // during the copy.
      final File intFilePath = context.getFilesDir();
      final File imageDirectory = new File(intFilePath, folder);

      if (!imageDirectory.exists())
         {
         // mkdirs also creates missing parent folders. A false result here means the folder could
         // not be made, and the method throws instead of writing.
         if (!imageDirectory.mkdirs())
            {
            final String exceptionText =
               "Problem creating Image folder "
               + imageDirectory;
            AppLog.logInfo(
               InternalFileStorage.class.getName(),
               "saveToFileInFolder",
               exceptionText,
               new FolderException(exceptionText)
            );
            throw new FolderException(exceptionText);
            }
         }

      // Example: "my logo (1).png" becomes "my_logo__1_.png", because the space and both
      // parentheses fall outside the allowed set and each turns into one underscore.
      final File file =
         new File(
            imageDirectory,
            fileName.replaceAll(
               "[^a-zA-Z0-9_\\-\\.]",
               "_"
            )
         );

      FileOutputStream out = null;

      try
         {

         // FileOutputStream truncates an existing file, so saving again under the same name
         // replaces the old content.
         out = new FileOutputStream(file);

         final byte[] buffer = new byte[10240];
         int i;
         while ((i = data.read(buffer)) != -1)
            {
            out.write(
               buffer,
               0,
               i
            );
            }
         AppLog.logInfo(
            InternalFileStorage.class.getName(),
            "saveToFileInOrder",
            "file saved: " + file.getAbsolutePath(),
            null
         );

         // The returned File points to the sanitised name, which may differ from fileName.
         return file;
         }
      catch (final IOException exc)
         {
         AppLog.logError(
            InternalFileStorage.class.getName(),
            "saveFileToFolder",
            "Problem with saving file(" + fileName + ") to internal storage.",
            exc
         );
         // The IOException is logged with its stack trace but is not attached to the
         // FolderException.
         throw new FolderException(
            "Problem with saving file(" + fileName + ") to internal storage."
         );
         }
      finally
         {
         IoUtils.closeQuietly(out);
         IoUtils.closeQuietly(data);
         }
      }

   }

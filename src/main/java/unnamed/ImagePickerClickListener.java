/*
 * Handles a two-item chooser dialog and starts the camera or the gallery for a result on the
 * fragment. Item 0 asks for a camera capture with request code 4. Item 1 asks to pick an image
 * with request code 3.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

public final class ImagePickerClickListener implements DialogInterface.OnClickListener {
   public final ProfileFragment fragment;

   public ImagePickerClickListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Intent intent;
      // Any other which value starts nothing.
      switch(which) {
      case 0:
         intent = new Intent("android.media.action.IMAGE_CAPTURE");
         this.fragment.startActivityForResult(intent, 4);
         break;
      case 1:
         Log.d("Gambar", "Pilih Dari Galery");
         intent = (new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)).setType("image/*");
         // Returns without starting anything when no installed activity can handle the pick
         // intent.
         if (intent.resolveActivity(this.fragment.getActivity().getPackageManager()) == null) {
            return;
         }

         this.fragment.startActivityForResult(intent, 3);
      }

   }
}

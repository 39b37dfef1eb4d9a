package app.unsplash.gallery;

import android.text.TextUtils;

import b.e.a.f.h_2;
import b.e.a.f.l;
import b.e.a.f.m;

public class UnsplashPhoto {
  public String imageUrl;
  public String user;
  public String author;
  public String authorLink;
  public String photoId;
  public int width;
  public int height;
  /**
   * Copies the fields the gallery cell and the credit line need out of the API photo object.
   */
  public UnsplashPhoto(h_2 photo) {
    width = photo.e;
    height = photo.f;
    l urls = photo.n;
    user = urls.c;
    imageUrl = urls.e;
    m user = photo.q;
    authorLink = user.c;
    author = user.d;
    photoId = photo.b;
  }
  /**
   * Both values are HTML-escaped, and String.valueOf turns a null field into the text "null". The
   * fixed link prefix means the result is never empty.
   */
  public String getCreditHtml() {
    String userLink = "<a href='https://unsplash.com/@";
    String utmSuffix = "?utm_source=sampleapp&utm_medium=referral&utm_campaign=api-credit'>";
    String closeLinkTag = "</a>";
    String creditText = new StringBuilder()
        .append(userLink)
        .append(TextUtils.htmlEncode(String.valueOf(authorLink)))
        .append(utmSuffix)
        .append(TextUtils.htmlEncode(String.valueOf(author)))
        .append(closeLinkTag)
        .toString();
    return creditText;
  }
}

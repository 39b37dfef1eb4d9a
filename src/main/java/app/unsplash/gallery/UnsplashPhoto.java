/*
 * Copies what the gallery needs from an API Photo: the regular URL that the grid loads, the full
 * URL, the author's name and username, the id and the pixel size used for the cell's aspect ratio.
 */
package app.unsplash.gallery;

import android.text.TextUtils;

import b.e.a.f.Photo;
import b.e.a.f.Urls;
import b.e.a.f.User;

public class UnsplashPhoto {
  public String imageUrl;
  public String fullImageUrl;
  public String author;
  public String authorUsername;
  public String photoId;
  public int width;
  public int height;
  public UnsplashPhoto(Photo photo) {
    width = photo.width;
    height = photo.height;
    Urls urls = photo.urls;
    fullImageUrl = urls.full;
    imageUrl = urls.regular;
    User user = photo.user;
    authorUsername = user.username;
    author = user.name;
    photoId = photo.id;
  }
  /**
   * Builds one HTML anchor to the author's profile page with referral parameters, showing the
   * display name as text; both names are HTML-escaped so they cannot break the markup.
   */
  public String getCreditHtml() {
    String userLink = "<a href='https://unsplash.com/@";
    String utmSuffix = "?utm_source=sampleapp&utm_medium=referral&utm_campaign=api-credit'>";
    String closeLinkTag = "</a>";
    String creditText = new StringBuilder()
        .append(userLink)
        .append(TextUtils.htmlEncode(String.valueOf(authorUsername)))
        .append(utmSuffix)
        .append(TextUtils.htmlEncode(String.valueOf(author)))
        .append(closeLinkTag)
        .toString();
    return creditText;
  }
}

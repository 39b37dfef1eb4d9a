/*
 * Export target with a random UUID set at construction; ThumbnailRenderer.assignFilePaths fills in
 * filePath.
 */
package app.effect.export;

import java.util.UUID;

public class ExportInfo {

	public String uuid;

	public String filePath;

	public ExportInfo() {
		this.uuid = UUID.randomUUID().toString();
	}
}

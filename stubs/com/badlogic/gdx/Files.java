// Stand-in for the early libGDX engine: access to the files shipped with the application.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
	FileHandle internal(String path);
}

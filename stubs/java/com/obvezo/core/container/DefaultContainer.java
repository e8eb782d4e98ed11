// Stand-in for the host application's API: in-memory container.
package com.obvezo.core.container;

import com.obvezo.framework.common.container.Container;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class DefaultContainer implements Container {
	private final String name;
	private final String type;
	private byte[] content = new byte[0];
	public DefaultContainer(String name, String type) { this.name = name; this.type = type; }
	public String getName() { return name; }
	public String getType() { return type; }
	public byte[] getContent() { return content; }
	public void setContent(byte[] content) { this.content = content == null ? new byte[0] : content; }
	@Override
	public void setContentFromInputStream(InputStream in) {
		if (in == null) { content = new byte[0]; return; }
		try { content = in.readAllBytes(); } catch (IOException e) { throw new UncheckedIOException(e); }
	}
	@Override
	public InputStream getContentFromInputStream() { return new ByteArrayInputStream(content); }
}

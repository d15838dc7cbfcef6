package main.tools;

import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.Node;

/**
 * Writes a PNG snapshot of a node, used for the plots of the printed report.
 */
public class WebPrintImage {

	public void start(Node node, Path path) throws IOException {
		ImageIO.write(SwingFXUtils.fromFXImage(node.snapshot(null, null), null), "png", path.toFile());
	}
}

package fennoria.javafxmedia;

import java.io.File;

import javafx.application.Application;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.stage.Stage;

public class Medientechnik2JavaFXMedia extends Application {

	@Override
	public void start(Stage primaryStage) {
		
		// Erzeugt ein Mediaobjekt mit dem gesuchten Video
		// Ein Argument beim Start ist der Pfad des Videofiles, sonst gilt der feste Pfad
		String source = "file:///Users/user/Documents/NetBeansProjects/Fennoria-JavaFXMedia/ed1024.mp4";
		if (!getParameters().getRaw().isEmpty()) {
			source = new File(getParameters().getRaw().get(0)).toURI().toString();
		}
		Media media = new Media(source);
		
		// Erzeugt einen Mediaplayer mit dem entsprechenden gesuchten Video
		MediaPlayer mediaPlayer = new MediaPlayer(media);
		
		// erzeugt eine Gruppe
		Group root = new Group();
		// Erzeuge eine Scene (Bildszene)
		Scene scene = new Scene(root, 640, 360);
		
		
		MediaControl mediaControl = new MediaControl(mediaPlayer);
		
		// Replacing the placeholder Group keeps the scene's 640 by 360 size for the MediaControl.
		scene.setRoot(mediaControl);

		primaryStage.setTitle("Elephants Dream");
		primaryStage.setScene(scene);
		primaryStage.show();

	}

	public static void main(String[] args) {
		// launch creates the application instance and calls start on the JavaFX application
		// thread.
		launch(args);
	}
}

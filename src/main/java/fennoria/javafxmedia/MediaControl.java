package fennoria.javafxmedia;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;

/**
 * startTime begins when the control is made and only the faster-play handler restarts it, so the
 * elapsed time printed at end of media counts from the last faster-play click, if there was one.
 */
public class MediaControl extends BorderPane {
	
	long startTime = System.currentTimeMillis();
	long stopTime = 0;
	long elapsedTime = 0;
	
	
	// Konstruktor MediaControl erzeugt die Oberfläche des Media Players. Erbt von javaFX BorderPane
	public MediaControl(final MediaPlayer mp) {
		
		MediaView mediaView = new MediaView(mp);
		Pane mvPane = new Pane();
		mvPane.getChildren().add(mediaView);
		setCenter(mvPane); 
		
		
		
		// Erzeugt den unteren Balken des Media Players
		HBox mediaBar = new HBox();
		mediaBar.setAlignment(Pos.CENTER);
		mediaBar.setPadding(new Insets(5, 10, 5, 10));
		
		// Erzeuge Layout um Buttons zu positionieren
		BorderPane.setAlignment(mediaBar, Pos.CENTER);
		final Button playButton = new Button("Play/Pause"); // Play/Pause Button
		final Button slowbtn = new Button("slower play"); // Button um langsamer abzuspielen
		final Button fastbtn = new Button("faster play"); // Button um schneller abzuspielen
		
		// Fügt alle Buttons dem unteren Balken hinzu
		mediaBar.getChildren().add(slowbtn);
		mediaBar.getChildren().add(playButton);
		mediaBar.getChildren().add(fastbtn);
		
		
		// EreignisBehandlung für den Play/Pause Button
		playButton.addEventHandler(ActionEvent.ACTION,
				new EventHandler<ActionEvent>() {
					// Wiedergabe startet oder stoppt bei Detektion des Ereignisses (Mousklick)
					@Override
					public void handle(ActionEvent e) {
						// Only PAUSED or READY start playback. Every other status, including
						// PLAYING, leads to pause.
						if (mp.getStatus() == MediaPlayer.Status.PAUSED
								|| mp.getStatus() == MediaPlayer.Status.READY) {
							mp.play();

						} else {
							mp.pause();
						}
					}
				}); 
		
		// Ereignisbehandlung für den langsam Button
		slowbtn.addEventHandler(ActionEvent.ACTION,
				new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent e) {
						// The rate is set before play, so a paused or ready player also resumes,
						// at half speed.
						mp.setRate(0.5);
						mp.play();
						System.out.println(mp.getRate());
						

					}
				});

		// Ereignisbehandlung für den Schnell Button
		fastbtn.addEventHandler(ActionEvent.ACTION,
				new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent e) {
						// Eight times normal speed. This click also restarts the timer that is
						// read at end of media.
						mp.setRate(8);
						mp.play();
						startTime = System.currentTimeMillis();
						System.out.println(mp.getRate());
					}
				});
		
		mp.setOnEndOfMedia(new Runnable() {
			@Override
			public void run() {
				stopTime = System.currentTimeMillis();
				elapsedTime = stopTime - startTime;
				// Integer division truncates, so 2999 ms prints as 2 seconds.
				System.out.println("Elapsed Time: " +elapsedTime/1000+" seconds");
			}
		});
			
		setBottom(mediaBar); // Fügt den unteren Balken hinzu
	}
}
